/*
 * Turns User objects into structured log property values: each User is wrapped in a DTO holding
 * only its user name, destructured by the factory and tagged "User"; other values get the result
 * back unchanged.
 */
import serilogj.core.DestructuringPolicyResult;
import serilogj.core.IDestructuringPolicy;
import serilogj.core.ILogEventPropertyValueFactory;
import serilogj.events.StructureValue;

public class UserDestructor implements IDestructuringPolicy {
    @Override
    public  DestructuringPolicyResult tryDestructure(Object value, ILogEventPropertyValueFactory pvFactory)
    {
        final DestructuringPolicyResult pr = new DestructuringPolicyResult();
        if (!(value instanceof User))
            return pr;
        pr.isValid = true;
        // Passing true asks the factory to destructure the DTO into its public fields.
        pr.result = pvFactory.createPropertyValue(new UserDto((User) value), true);
        ((StructureValue)pr.result).setTypeTag("User");
        return pr;

    }


    private class UserDto{
        public String userName;
        private UserDto(User user){
            userName = user.getUserName();
        }

    }
}
