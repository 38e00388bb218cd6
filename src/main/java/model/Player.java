/*
 * Plain mutable holder for one player row. It checks nothing, so any eliminated value or letters
 * text passes through unchanged.
 */
package model;

//a game of skate player, table player; eliminated 0 is active, 1 eliminated
public class Player {

    private int id;
    private String name;
    /**
     * The tests show this as hyphen-joined letters such as S-K, growing up to S-K-A-T-E.
     */
    private String letters;
    private int eliminated;

    public Player() {}

    public Player(int id, String name, String letters, int eliminated) {
        this.id = id;
        this.name = name;
        this.letters = letters;
        this.eliminated = eliminated;
    }

    /**
     * Starts a player with no letters and eliminated set to 0.
     */
    public Player(int id, String name) {
        this(id, name, "", 0);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLetters() { return letters; }
    public void setLetters(String letters) { this.letters = letters; }
    public int getEliminated() { return eliminated; }
    public void setEliminated(int eliminated) { this.eliminated = eliminated; }
}
