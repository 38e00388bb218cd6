/*
 * Plain mutable holder for one adventure row, with a getter and setter per field and no checks.
 */
package model;

//an adventure step, table adventure
public class Trick {

    private int id;
    private String name;
    /**
     * done and locked are plain ints, and this class enforces no range on them.
     */
    private int done;
    /**
     * Kept apart from id; nothing here relates the two.
     */
    private int trickId;
    private int locked;

    public Trick() {}

    public Trick(int id, String name, int done, int trickId, int locked) {
        this.id = id;
        this.name = name;
        this.done = done;
        this.trickId = trickId;
        this.locked = locked;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getDone() { return done; }
    public void setDone(int done) { this.done = done; }
    public int getTrickId() { return trickId; }
    public void setTrickId(int trickId) { this.trickId = trickId; }
    public int getLocked() { return locked; }
    public void setLocked(int locked) { this.locked = locked; }
}
