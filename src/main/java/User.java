/**
 * A signed-in user as the app's logs describe it; UserDestructor logs only the user name.
 */
public class User {
    /**
     * Set only once, in the constructor.
     */
    private final String userName;

    /**
     * The name is stored as given; null is not rejected here.
     */
    public User(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
