/*
 * Stores the app's tricks, game players, user profile, trophies and adventure steps in one local
 * SQLite database of five tables, and maps rows to and from the model objects. SQLiteOpenHelper
 * runs onCreate on a fresh install and onUpgrade when a stored database has a lower version than
 * the one passed in the constructor. Write methods fill ContentValues from model getters and then
 * either insert, upsert (insert ignoring conflicts, then update when that returns -1), or update
 * by id. Read methods query by id or by a filter and copy the columns back through constructors or
 * setters. tryUnlockTrophy links the tricks and trophy tables by comparing done and total counts
 * for one type and difficulty before setting a trophy's unlock flag.
 */
package dfmv.skatetricks.AppWork;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import model.Player;
import model.Trick;
import model.Trick2;
import model.Trophy;
import model.UserProfile;

import java.util.ArrayList;
import java.util.List;

//database service, aka, inserting and retrieving data from tables
public class SkateTricksDbHelper extends SQLiteOpenHelper {

    /**
     * Uses the database file skateTricks_db at schema version 3; raising this number is what makes
     * SQLiteOpenHelper call onUpgrade on existing installs.
     */
    public SkateTricksDbHelper(Context context){
        // No CursorFactory is passed, so queries return the default SQLite cursors.
        super(context, "skateTricks_db", null, 3);
    }

    /**
     * Runs only when the database file does not exist yet, so it must create every table the
     * version-3 schema needs; the adventure statement here should stay in step with the one in
     * onUpgrade so fresh and upgraded installs end up with the same table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is AUTOINCREMENT, but addTrick2 always supplies it from the model; isDone and isFree
        // hold integer flags, and the done queries match isDone against 1.
        String CREATE_TABLE = "CREATE TABLE tricks(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "difficulty INTEGER," +
                "imageGoofy TEXT," +
                "imageRegular TEXT," +
                "title TEXT," +
                "description TEXT," +
                "type TEXT," +
                "isDone INTEGER," +
                "isFree INTEGER," +
                "url TEXT)";
        db.execSQL(CREATE_TABLE);
        // eliminate is the flag that getActivePlayer (0) and countEliminatedPlayers (1) filter on;
        // resetPlayers rebuilds this exact schema.
        String CREATE_TABLE_2 = "CREATE TABLE player(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "letters TEXT," +
                "eliminate INTEGER)";
        db.execSQL(CREATE_TABLE_2);
        // id has no AUTOINCREMENT, and getUser only ever reads the row whose id is 0.
        String CREATE_TABLE_3 = "CREATE TABLE user(" +
                "id INTEGER PRIMARY KEY," +
                "name TEXT," +
                "mail TEXT," +
                "level INTEGER," +
                "xp INTEGER," +
                "profilePath TEXT)";

        db.execSQL(CREATE_TABLE_3);
        // unlock is 1 once a trophy is unlocked, as tryUnlockTrophy and countUnlockedTrophies use
        // it; xpforunlock receives the trophy's getProgressType value.
        String CREATE_TABLE_4 = "CREATE TABLE trophy(" +
                "id INTEGER PRIMARY KEY," +
                "name TEXT," +
                "note TEXT," +
                "unlock INTEGER," +
                "xpforunlock INTEGER," +
                "mod TEXT)";
        db.execSQL(CREATE_TABLE_4);

        // Each adventure row points at a tricks row through idRealTrickAdventure and carries its
        // own done and lock flags.
        String CREATE_TABLE_5 = "CREATE TABLE adventure(" +
                "idAdventure INTEGER PRIMARY KEY," +
                "nameAdventure TEXT," +
                "doneAdventure INTEGER," +
                "idRealTrickAdventure INTEGER," +
                "isLockAdventure INTEGER)";
        db.execSQL(CREATE_TABLE_5);
    }


    /**
     * Only a version-2 database is changed here: the adventure table is added, and because nothing
     * is dropped the existing tricks, player, user and trophy rows are kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if(oldVersion==2) {      //if old version of db is 2 you have to upgrade the db by adding the new table adventure
            String CREATE_TABLE_5 = "CREATE TABLE adventure(" +
                    "idAdventure INTEGER PRIMARY KEY," +
                    "nameAdventure TEXT," +
                    "doneAdventure INTEGER," +
                    "idRealTrickAdventure INTEGER," +
                    "isLockAdventure INTEGER)";
            db.execSQL(CREATE_TABLE_5);

        }

    }

    /**
     * Plain insert: if a user row with the same id already exists, insert returns -1 and nothing
     * changes, so later edits go through updateUser.
     */
    void insertUser (UserProfile user){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("name", user.getName());
        values.put("profilePath",user.getImagePath());
        values.put("mail",user.getMail());
        values.put("level",user.getLevel());
        values.put("xp",user.getExperience());
        db.insert("user", null, values);
        // Closing here means the next helper call reopens the database through getWritableDatabase
        // or getReadableDatabase.
        db.close(); //close the db connection after the insert
    }


    /**
     * Overwrites every column of the row whose id matches the profile; if no row has that id,
     * update affects zero rows and nothing is stored.
     */
    public void updateUser (UserProfile user)
    {   SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", user.getId());
        cv.put("name", user.getName());
        cv.put("profilePath",user.getImagePath());
        cv.put("mail",user.getMail());
        cv.put("level",user.getLevel());
        cv.put("xp",user.getExperience());
        db.update("user", cv, "id = ?" , new String[]{ String.valueOf(user.getId())});

    }

    /**
     * Reads the single profile stored under id 0, so insertUser must have saved a profile with id
     * 0 first; otherwise moveToFirst finds no row and the getInt call throws.
     */
    public UserProfile getUser(){
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection order fixes the indexes read below: 0 id, 1 name, 2 mail, 3 profilePath,
        // 4 level, 5 xp.
        Cursor cursor = db.query("user", new String[] {"id","name","mail", "profilePath","level", "xp"  },"id=?",
                new String[] { String.valueOf( 0 )  },null,null,null,null);
        // The finally block closes the cursor even when reading a column or building the
        // UserProfile throws.
        try {
        if (cursor != null) cursor.moveToFirst();

        return new UserProfile( cursor.getInt(0),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4),
                cursor.getInt(5));
    }  finally {
        cursor. close();
    }

}


    /**
     * Upserts by id: for example, adding trophy 3 twice inserts it the first time, and the second
     * time the ignored insert returns -1, so the same values overwrite the row, including its
     * unlock state.
     */
    public void addTrophy(Trophy trophy){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", trophy.getId());
        values.put("name", trophy.getTitle());
        values.put("note",trophy.getDescription());
        values.put("unlock",trophy.getState());
        values.put("xpforunlock",trophy.getProgressType());
        values.put("mod",trophy.getMod());

        // insertWithOnConflict returns the new row id as a long, or -1 when CONFLICT_IGNORE
        // skipped the row because the id already exists.
        int result = (int) db.insertWithOnConflict("trophy", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if(result==-1) db.update("trophy", values, "id = ?" , new String[]{ String.valueOf(trophy.getId())});
        db.close();
    }

    /**
     * Despite taking a Trick named adventure, this writes to the adventure table, using the same
     * insert-then-update pattern keyed on idAdventure.
     */
    public void addTrick(Trick adventure){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("idAdventure", adventure.getId());
        values.put("doneAdventure", adventure.getDone());
        values.put("idRealTrickAdventure",adventure.getTrickId());
        values.put("nameAdventure",adventure.getName());
        values.put("isLockAdventure",adventure.getLocked());

        int result = (int) db.insertWithOnConflict("adventure", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if(result==-1) db.update("adventure", values, "idAdventure = ?", new String[]{ String.valueOf(adventure.getId()) });
        db.close();
    }

    /**
     * Update only: an adventure whose idAdventure has no row is not created here, unlike addTrick.
     */
    public void updateAdventure(Trick adventure)
    {   SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("idAdventure", adventure.getId());
        cv.put("doneAdventure", adventure.getDone());
        cv.put("idRealTrickAdventure",adventure.getTrickId());
        cv.put("nameAdventure",adventure.getName());
        cv.put("isLockAdventure",adventure.getLocked());
        db.update("adventure", cv, "idAdventure = ?", new String[]{ String.valueOf(adventure.getId()) });
        db.close();
    }

    /**
     * Reads columns by name through getColumnIndex, so the projection order does not matter; a row
     * with this idAdventure must exist, or the first getInt throws.
     */
    public Trick getAdventure(int id){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("adventure", new String[] {"idAdventure","nameAdventure","doneAdventure", "idRealTrickAdventure","isLockAdventure"},"idAdventure=?",
                new String[] { String.valueOf(id) },null,null,null,null);
        try {
        if (cursor != null) cursor.moveToFirst();

        return new Trick(cursor.getInt(cursor.getColumnIndex( "idAdventure")), cursor.getString(cursor.getColumnIndex( "nameAdventure")),cursor.getInt(cursor.getColumnIndex( "doneAdventure" )),
                cursor.getInt(cursor.getColumnIndex( "idRealTrickAdventure")),cursor.getInt(cursor.getColumnIndex( "isLockAdventure")));
        } finally {
            cursor. close();
        }
    }

    /**
     * Returns an empty list when the table is empty, because moveToFirst returns false and the
     * loop body never runs.
     */
    public List<Trick> getAllAdventures(){
        SQLiteDatabase db = this.getWritableDatabase();
        List trickList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM adventure";
        Cursor c = db.rawQuery(selectQuery,null);
        try {
        // The do-while reads the first row before calling moveToNext, so no row is skipped.
        if(c.moveToFirst()){
            do{
                Trick trick = new Trick();
                trick.setId(c.getInt(c.getColumnIndex("idAdventure")));
                trick.setDone(c.getInt(c.getColumnIndex("doneAdventure"))); //0 false 1 true
                trick.setTrickId(c.getInt(c.getColumnIndex("idRealTrickAdventure")));
                trick.setName(c.getString(c.getColumnIndex("nameAdventure")));
                trick.setLocked(c.getInt(c.getColumnIndex("isLockAdventure")));
                // Adding all Adventures to list
                trickList.add(trick);
            } while(c.moveToNext());
        }
    } finally {
        c.close();
    }
        return trickList;
    }

    /**
     * Integer columns are read as strings and parsed, so a NULL in id, unlock or xpforunlock gives
     * getString a null and parseInt throws NumberFormatException.
     */
    public Trophy getTrophy(int trophyId){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("trophy", new String[] { "id","name", "note",
                        "unlock", "xpforunlock", "mod" }, "id=?",
                new String[] { String.valueOf(trophyId) }, null, null, null, null);
        try {
            if (cursor != null) cursor.moveToFirst();
            //trophy id name note unlock xpunlock mod
           return new Trophy( Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(2), Integer.parseInt(cursor.getString(3)), Integer.parseInt(cursor.getString(4)),
                    cursor.getString(5));
        } finally {
            cursor. close();
        }

    }

    /**
     * Reads by position, which relies on SELECT * returning the CREATE TABLE order: id, name,
     * note, unlock, xpforunlock, mod.
     */
    public List<Trophy> getAllTrophies(){
        SQLiteDatabase db = this.getWritableDatabase();
        List <Trophy> trophyList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM trophy";
        Cursor cursor = db.rawQuery(selectQuery,null);
              try {
                if(cursor.moveToFirst()){
                do{
                    Trophy trophy = new Trophy();
                    trophy.setId(Integer.parseInt(cursor.getString(0)));
                    trophy.setTitle(cursor.getString(1));
                    trophy.setDescription(cursor.getString(2));
                    trophy.setState(Integer.parseInt(cursor.getString(3)));
                    trophy.setProgressType(Integer.parseInt(cursor.getString(4)));
                    trophy.setMod(cursor.getString(5));
                    trophyList.add(trophy);
                } while(cursor.moveToNext());
            }
            } finally {
                 cursor.close();
             }
        return trophyList;
    }

    /**
     * Counts by fetching every trophy row and asking the cursor for its size; an empty table gives
     * 0.
     */
    public int countTrophies(){
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM trophy";
        Cursor cursor = db.rawQuery(countQuery, null);
        int tot=cursor.getCount();
        cursor.close();
        return tot;
    }

    /**
     * Upserts a trick keyed on id; getLevel goes to difficulty, getModule to isFree and getVideoId
     * to url, and because isDone comes from getDone, re-adding an existing trick replaces its
     * stored done flag.
     */
    public void addTrick2(Trick2 trick){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", trick.getId());
        values.put("difficulty", trick.getLevel());
        values.put("imageGoofy",trick.getGoofyStance());
        values.put("imageRegular",trick.getRegularStance());
        values.put("title",trick.getName());
        values.put("description",trick.getDescription());
        values.put("type",trick.getType());
        values.put("url",trick.getVideoId());
        values.put("isFree",trick.getModule());
        values.put("isDone",trick.getDone());
        int result = (int) db.insertWithOnConflict("tricks", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if(result==-1) db.update("tricks", values, "id = ?" , new String[]{ String.valueOf(trick.getId())});
        db.close();
    }

    /**
     * Writes every trophy column back to the row with the same id; a missing id leaves the table
     * unchanged.
     */
    public void updateTrophy (Trophy trophy)
    {   SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
         cv.put("id", trophy.getId());
         cv.put("name", trophy.getTitle());
         cv.put("note",trophy.getDescription());
         cv.put("unlock",trophy.getState());
         cv.put("xpforunlock",trophy.getProgressType());
         cv.put("mod",trophy.getMod());
        db.update("trophy", cv, "id = ?" , new String[]{ String.valueOf(trophy.getId())});  //from int to string

    }

    /**
     * Only isDone is really changed here; id is written with its own value, and the other trick
     * columns keep what they had.
     */
    public void updateTrickDone (Trick2 trick)
    {   SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", trick.getId());
        cv.put("isDone",trick.getDone());
        db.update("tricks", cv, "id = ?" , new String[]{ String.valueOf(trick.getId())});  //from int to string
        db.close();
    }

/**
 * The projection order is not the table order: url is index 7, isFree 8 and isDone 9, and the
 * Trick2 constructor arguments follow that order.
 */
public Trick2 getTrick(int id){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("tricks", new String[] { "id","difficulty", "imageGoofy",
                        "imageRegular","title","description","type", "url","isFree", "isDone"  }, "id=?",
                        new String[] {   String.valueOf(id)}, null, null, null, null);
      try {
        if (cursor != null) cursor.moveToFirst();

        return new Trick2( Integer.parseInt(cursor.getString(0)), Integer.parseInt(cursor.getString(1)),
               cursor.getString(2), cursor.getString(3), cursor.getString(4),
                cursor.getString(5), cursor.getString(6), cursor.getString(7),Integer.parseInt(cursor.getString(8)),Integer.parseInt(cursor.getString(9)));
    }  finally {
        cursor. close();
    }

    }


    /**
     * Fills only id, title, url, isFree and type, so the other Trick2 fields keep whatever the
     * no-argument constructor gives them.
     */
    public List<Trick2> getAllTricks(){
        SQLiteDatabase db = this.getWritableDatabase();
        List trickList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tricks";
        Cursor c = db.rawQuery(selectQuery,null);

        if(c.moveToFirst()){
            do{
                                               Trick2 trick = new Trick2();
                                               trick.setId(c.getInt(c.getColumnIndex("id")));
                                               trick.setName(c.getString(c.getColumnIndex("title")));
                                               trick.setVideoId(c.getString(c.getColumnIndex("url")));
                                               trick.setModule(c.getInt(c.getColumnIndex("isFree")));
                                               trick.setType(c.getString(c.getColumnIndex("type")));
               trickList.add(trick);
            } while(c.moveToNext());
           }
           c.close();
           db.close();
        return trickList;
    }

    /**
     * isDone is an INTEGER column, so SQLite converts the quoted '1' to the number 1 before
     * comparing, and the text literal still matches rows stored with 1.
     */
    public int countDoneTricks(){
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM tricks WHERE isDone = '1'";
        Cursor cursor = db.rawQuery(countQuery, null);
        int tot=cursor.getCount();
        cursor.close();
        return tot;
    }

    public int countTricks(){
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM tricks";
        Cursor cursor = db.rawQuery(countQuery, null);
        int tot=cursor.getCount();
        cursor.close();
        return tot;
    }

    /**
     * unlock has INTEGER affinity, so '1' matches the 1 that tryUnlockTrophy writes.
     */
    public int countUnlockedTrophies(){
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM trophy WHERE unlock = '1'";
        Cursor cursor = db.rawQuery(countQuery, null);
        int tot=cursor.getCount();
        cursor.close();
        return tot;
    }

    /**
     * Counts players whose eliminate flag is 1, the value that separates them from the active
     * players read by getActivePlayer.
     */
    public int countEliminatedPlayers(){
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM player WHERE eliminate = '1'";
        Cursor cursor = db.rawQuery(countQuery, null);
        int tot=cursor.getCount();
        cursor.close();
        return tot;
    }

    /**
     * difficulty is an int, so the quoted literal always holds a plain number; for example, 2
     * gives WHERE difficulty = '2', which the INTEGER column compares as 2.
     */
    public List<Trick2> getTricksByDifficulty(int difficulty){
        List trickList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tricks WHERE difficulty = '"+difficulty+"'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Fills every display field but not isDone, unlike getTricksByTypeAndDifficulty.
                Trick2 trick = new Trick2();
                trick.setId(cursor.getInt(cursor.getColumnIndex("id")));
                trick.setName(cursor.getString(cursor.getColumnIndex("title")));
                trick.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                trick.setLevel(cursor.getInt(cursor.getColumnIndex("difficulty")));
                trick.setType(cursor.getString(cursor.getColumnIndex("type")));
                trick.setGoofyStance(cursor.getString(cursor.getColumnIndex("imageGoofy")));
                trick.setRegularStance(cursor.getString(cursor.getColumnIndex("imageRegular")));
                trick.setVideoId(cursor.getString(cursor.getColumnIndex("url")));
                trick.setModule(cursor.getInt(cursor.getColumnIndex("isFree")));
                trickList.add(trick);
               } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return trickList;
    }

    /**
     * type is bound as a parameter; String.valueOf turns a null type into the text "null", which
     * matches only rows whose type is that text.
     */
    public List<Trick2> getTricksByType(String type){
        List trickList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tricks WHERE type = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(type) });

        if (cursor.moveToFirst()) {
            do {
                Trick2 trick = new Trick2();
                trick.setId(cursor.getInt(cursor.getColumnIndex("id")));
                trick.setName(cursor.getString(cursor.getColumnIndex("title")));
                trick.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                trick.setLevel(cursor.getInt(cursor.getColumnIndex("difficulty")));
                trick.setType(cursor.getString(cursor.getColumnIndex("type")));
                trick.setGoofyStance(cursor.getString(cursor.getColumnIndex("imageGoofy")));
                trick.setRegularStance(cursor.getString(cursor.getColumnIndex("imageRegular")));
                trick.setVideoId(cursor.getString(cursor.getColumnIndex("url")));
                trick.setModule(cursor.getInt(cursor.getColumnIndex("isFree")));
                trickList.add(trick);
               } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return trickList;
    }

    /**
     * type is bound as a parameter while difficulty is written into the query text, and this is
     * the only filtered list that also copies isDone.
     */
    public List<Trick2> getTricksByTypeAndDifficulty(String type, int difficulty){
        List trickList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tricks WHERE type = ? AND difficulty = '"+difficulty+"'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(type) });

        if (cursor.moveToFirst()) {
            do {
                Trick2 trick = new Trick2();
                trick.setId(cursor.getInt(cursor.getColumnIndex("id")));
                trick.setName(cursor.getString(cursor.getColumnIndex("title")));
                trick.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                trick.setLevel(cursor.getInt(cursor.getColumnIndex("difficulty")));
                trick.setType(cursor.getString(cursor.getColumnIndex("type")));
                trick.setGoofyStance(cursor.getString(cursor.getColumnIndex("imageGoofy")));
                trick.setRegularStance(cursor.getString(cursor.getColumnIndex("imageRegular")));
                trick.setVideoId(cursor.getString(cursor.getColumnIndex("url")));
                trick.setModule(cursor.getInt(cursor.getColumnIndex("isFree")));
                trick.setDone(cursor.getInt(cursor.getColumnIndex("isDone")));
                trickList.add(trick);

            } while(cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return trickList;
    }

    /**
     * Returns only tricks whose isDone is 1, with the same partial set of fields as getAllTricks.
     */
    public List<Trick2> getDoneTricks(){
        SQLiteDatabase db = this.getWritableDatabase();
        List trickList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tricks WHERE isDone = '1'";
        Cursor c = db.rawQuery(selectQuery,null);

        if(c.moveToFirst()){
            do{
                Trick2 trick = new Trick2();
                trick.setId(c.getInt(c.getColumnIndex("id")));
                trick.setName(c.getString(c.getColumnIndex("title")));
                trick.setVideoId(c.getString(c.getColumnIndex("url")));
                trick.setModule(c.getInt(c.getColumnIndex("isFree")));
                trickList.add(trick);
            } while(c.moveToNext());
        }
        c.close();
        db.close();
           return trickList;
    }

    /**
     * The loop builds one Player per row with all four columns, in table order.
     */
    public List<Player> getAllPlayers(){
        SQLiteDatabase db = this.getWritableDatabase();
        List playerList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM player";
        Cursor c = db.rawQuery(selectQuery,null);

        if(c.moveToFirst()){
            do{
                Player player = new Player();
                player.setId(c.getInt(c.getColumnIndex("id")));
                player.setName(c.getString(c.getColumnIndex("name")));
                player.setLetters(c.getString(c.getColumnIndex("letters")));
                player.setEliminated(c.getInt(c.getColumnIndex("eliminate"))); //value number 0 is ACTIVE, value number 1 is ELIMINATED
                playerList.add(player);
            } while(c.moveToNext());
        }
        c.close();
        db.close();
        return playerList;
    }

    /**
     * Returns the first row whose eliminate is 0; with no ORDER BY, which active player comes
     * first is up to SQLite, and with no active player moveToFirst fails and getString throws.
     */
    public Player getActivePlayer(){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("player", new String[] { "id","name", "letters", "eliminate" }, "eliminate=?",
                new String[] { String.valueOf(0) }, null, null, null, null);

        try{

        if (cursor != null) cursor.moveToFirst();

        // Columns are read by position in the projection order id, name, letters, eliminate.
        return new Player( Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), Integer.parseInt(cursor.getString(3)));

    } finally {
         cursor. close();
           }

    }

    /**
     * Returns TRUE only when the (type, difficulty) group has at least one trick, every trick in
     * it is done, and the trophy whose id equals trophyId was still locked. For example, 5 of 5
     * done unlocks it, 4 of 5 or 0 of 0 returns FALSE, and a second call after unlocking also
     * returns FALSE.
     */
    public Boolean tryUnlockTrophy(String type, int difficulty,int trophyId){
        // Both queries cover the same type and difficulty group; the first also requires isDone =
        // 1, so comparing their row counts tells whether the whole group is done.
        String selectQuery = "SELECT  * FROM tricks WHERE type = ? AND difficulty = '"+difficulty+"' AND isDone = '1'";
        String selectQuery2 = "SELECT  * FROM tricks WHERE type = ? AND difficulty = '"+difficulty+"'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery,new String[]{ String.valueOf(type) });
        Cursor d = db.rawQuery(selectQuery2,new String[]{ String.valueOf(type) });
        int numDoneTricks = c.getCount();
        int totDifficultyGroupTricks = d.getCount();
        c.close();
        d.close();

        // The non-zero check keeps an empty group from counting as finished, since 0 done out of 0
        // would otherwise be equal.
        if(numDoneTricks!=0&&totDifficultyGroupTricks!=0)
        if(numDoneTricks==totDifficultyGroupTricks){

            // A trophy row with id equal to trophyId must already exist, because getTrophy reads
            // the first row without checking that one was found.
            Trophy trophy = getTrophy(trophyId);
            if(trophy.getState()==1) return Boolean.FALSE;   //already unlocked
            ///UNLOCK

            SQLiteDatabase db2 = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", trophyId);
            values.put("unlock", 1);
            db2.update("trophy", values, "id = ?" , new String[]{ String.valueOf(trophyId)});
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Dropping the table removes every player and also deletes its AUTOINCREMENT counter in
     * sqlite_sequence, so generated ids start again from 1; the new table must match the onCreate
     * schema.
     */
    public void resetPlayers(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS player");
        String CREATE_TABLE_2 = "CREATE TABLE player(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "letters TEXT," +
                "eliminate INTEGER)";
        db.execSQL(CREATE_TABLE_2);
        db.close();
    }

    /**
     * id is written explicitly, so the model's id becomes the row id instead of one generated by
     * AUTOINCREMENT.
     */
    public void savePlayer(Player player){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", player.getId());
        values.put("name", player.getName());
        values.put("letters",player.getLetters());
        values.put("eliminate",player.getEliminated());
        // Plain insert: a duplicate id makes insert return -1 without throwing, and the existing
        // row is left unchanged, unlike addTrophy.
        db.insert("player", null, values);
        db.close();
    }


    /**
     * Overwrites name, letters and eliminate on the row with the player's id, for example after a
     * missed trick adds a letter or the player is eliminated.
     */
    public void updatePlayer(Player player)
    {   SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", player.getId());
        cv.put("name", player.getName());
        cv.put("letters",player.getLetters());
        cv.put("eliminate",player.getEliminated());
        db.update("player", cv, "id = ?" , new String[]{ String.valueOf(player.getId())});
        db.close();
    }

//debugger TOOLS && RESET TO DEFAULT
    public void clearAllData(){
        // Empties the tricks, adventure and trophy tables but leaves the user and player rows, and
        // the table definitions stay in place.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ "tricks");
        db.execSQL("delete from "+ "adventure");
        db.execSQL("delete from "+ "trophy");
        db.close();
    }

    /**
     * Runs any SQL text and returns two cursors: slot 0 holds the result rows or stays null, and
     * slot 1 holds a one-column message cursor with "Success" or the exception text.
     */
    public ArrayList runQuery(String string){
        SQLiteDatabase db = this.getWritableDatabase();



      String[] COLUMNS = {"message"};
        // The capacity of 2 only reserves space; the two null entries added next are what make
        // set(0) and set(1) valid.
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2= new MatrixCursor(COLUMNS);
        // Slot 0 stays null unless the query returns at least one row.
        alc.add(null);

        alc.add(null);
        try{
            String query = string;
            Cursor c = db.rawQuery(query,null);
            // Success is recorded before the row count is read; an exception thrown by that count
            // still goes to the catch blocks, which then add a second message row after Success.
            Cursor2.addRow(new Object[] { "Success" });
            alc.set(1,Cursor2);
            // getCount makes SQLite run the query; a cursor with rows is left open and at its
            // first row for the caller, who must close it, while an empty one is closed here.
            if (null != c && c.getCount() > 0) {
                //position 0 holds the query result, if any
                alc.set(0,c);
                c.moveToFirst();
            } else if (c != null) {
                c.close();
            }
            return alc;
        } catch(SQLException sqlEX){
           //Handle Exception
            Log.d("printing exception", sqlEX.getMessage());
            //Fill Cursor with Exception Text
            Cursor2.addRow(new Object[] { ""+ sqlEX.getMessage()}); //Fill Cursor2 with Error
            // Slot 0 stays null here, so the caller sees only the SQL error message in slot 1.
            alc.set(1,Cursor2);
            return alc;

        } catch(Exception ex){
            //Handle Exception
            Log.d("printing exception", ex.getMessage());
            //Fill Cursor with Exception Text
            Cursor2.addRow(new Object[] { ""+ ex.getMessage()}); //Fill Cursor2 with Error
            // Any other exception is reported the same way as an SQL error: the message goes in
            // slot 1 and slot 0 stays null.
            alc.set(1,Cursor2);
            return alc;
        }
    }

}
