package dalladex.lib;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The value must be one of {@link #values()} (checked by {@link InConstraintValidator}).
 */
@Documented
@Constraint(validatedBy = InConstraintValidator.class)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface InInt {
    // Default violation message, which each use may override.
    String message() default "value is not allowed";

    // groups and payload are members every Bean Validation constraint annotation must declare.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    int[] values();
}
