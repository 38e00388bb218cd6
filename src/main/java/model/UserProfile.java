/*
 * Holder for the single user row. Unlike the other models it has no empty constructor, so every
 * field must be given at creation.
 */
package model;

//table user, one row with id 0
public class UserProfile {

    private int id;
    private String name;
    private String mail;
    private String imagePath;
    private int level;
    private int experience;

    public UserProfile(int id, String name, String mail, String imagePath, int level, int experience) {
        this.id = id;
        this.name = name;
        this.mail = mail;
        this.imagePath = imagePath;
        this.level = level;
        this.experience = experience;
    }

    /**
     * id, name and mail have getters only, so they stay as constructed; image path, level and
     * experience can change.
     */
    public int getId() { return id; }
    public String getName() { return name; }
    public String getMail() { return mail; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getExperience() { return experience; }
    public void setExperience(int experience) { this.experience = experience; }
}
