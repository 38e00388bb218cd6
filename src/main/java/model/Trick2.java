/*
 * Plain mutable holder for one catalogue trick. The tests read it through getName when comparing
 * dice and game rolls with database queries. Every field has a getter and setter, and no value is
 * validated.
 */
package model;

//a trick of the catalogue, table tricks
public class Trick2 {

    private int id;
    private int level;
    /**
     * The two stances are held as separate texts, and the full constructor takes goofy before
     * regular.
     */
    private String goofyStance;
    private String regularStance;
    private String name;
    private String description;
    /**
     * The tests query types such as Grab, Grind, Flat and Others through the database.
     */
    private String type;
    private String videoId;
    private int module;
    private int done;

    public Trick2() {}

    /**
     * Ten positional parameters, several of the same type: swapping two String or two int
     * arguments still compiles, so call sites must keep this order.
     */
    public Trick2(int id, int level, String goofyStance, String regularStance, String name, String description, String type, String videoId, int module, int done) {
        this.id = id;
        this.level = level;
        this.goofyStance = goofyStance;
        this.regularStance = regularStance;
        this.name = name;
        this.description = description;
        this.type = type;
        this.videoId = videoId;
        this.module = module;
        this.done = done;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getGoofyStance() { return goofyStance; }
    public void setGoofyStance(String goofyStance) { this.goofyStance = goofyStance; }
    public String getRegularStance() { return regularStance; }
    public void setRegularStance(String regularStance) { this.regularStance = regularStance; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public int getModule() { return module; }
    public void setModule(int module) { this.module = module; }
    public int getDone() { return done; }
    public void setDone(int done) { this.done = done; }
}
