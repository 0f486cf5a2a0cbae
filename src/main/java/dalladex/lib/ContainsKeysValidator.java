/*
 * Bean-validation check that a map holds every key listed by the ContainsKeys annotation; a null
 * map passes, leaving null handling to NotNull.
 */
package dalladex.lib;

import java.util.Map;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

@SuppressWarnings("unused")
public class ContainsKeysValidator implements ConstraintValidator<ContainsKeys, Map<?, ?>> {
    public String[] requiredKeys;

    @Override
    public void initialize(ContainsKeys containsName) {
        this.requiredKeys = containsName.values();
    }

    @Override
    public boolean isValid(Map<?, ?> map, ConstraintValidatorContext context) {
        if (map == null) return true;

        // Returns false at the first missing key, and an empty key list accepts any map.
        for (String key : requiredKeys) {
            if (!map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }
}
