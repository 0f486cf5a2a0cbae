// Stand-in for no.danielzeller:blurbehindlib (not served on Maven Central): the renderer state the app
// checks before freeing resources; the stand-in holds no GL resources.
package no.danielzeller.blurbehindlib.renderers;

public class CommonRenderer {
    private boolean created;

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public void destroyResources() {
        created = false;
    }
}
