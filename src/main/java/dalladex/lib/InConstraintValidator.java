/*
 * Bean-validation check that an Integer is one of the values listed in an InInt annotation. The
 * framework calls initialize with the annotation before isValid.
 */
package dalladex.lib;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class InConstraintValidator implements ConstraintValidator<InInt, Integer>
{
    private int[] values;

    @Override
    public final void initialize(InInt constraintAnnotation)
    {
        values = constraintAnnotation.values();
    }

    @Override
    public final boolean isValid(Integer value, ConstraintValidatorContext context)
    {
        // Null passes; rejecting a missing value is left to @NotNull.
        if(value == null)
            return true;

        // Linear scan with numeric comparison. An empty values array rejects every non-null
        // integer.
        for(int val : values)
        {
            if(Integer.valueOf(val).equals(value))
                return true;
        }
        return false;
    }
}
