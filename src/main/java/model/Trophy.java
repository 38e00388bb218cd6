/*
 * Plain mutable holder for one trophy row, with a getter and setter per field and no checks on any
 * value.
 */
package model;

//table trophy
public class Trophy {

    private int id;
    private String title;
    private String description;
    /**
     * state and progressType are bare ints; this class does not fix their allowed values.
     */
    private int state;
    private int progressType;
    /**
     * Kept as a String, unlike the int fields around it.
     */
    private String mod;

    public Trophy() {}

    /**
     * Takes all six fields in declaration order; the no-argument constructor leaves them at null
     * and zero.
     */
    public Trophy(int id, String title, String description, int state, int progressType, String mod) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.state = state;
        this.progressType = progressType;
        this.mod = mod;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getProgressType() { return progressType; }
    public void setProgressType(int progressType) { this.progressType = progressType; }
    public String getMod() { return mod; }
    public void setMod(String mod) { this.mod = mod; }
}
