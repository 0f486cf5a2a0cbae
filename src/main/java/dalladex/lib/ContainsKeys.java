package dalladex.lib;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The map must hold every key in {@link #values()} (checked by {@link ContainsKeysValidator}).
 */
@Documented
@Constraint(validatedBy = ContainsKeysValidator.class)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ContainsKeys {
    String message() default "required keys are missing";

    // Bean Validation requires message, groups and payload on every constraint annotation.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // No default, so every use must list its required keys.
    String[] values();
}
