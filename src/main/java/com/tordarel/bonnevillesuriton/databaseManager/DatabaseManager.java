package com.tordarel.bonnevillesuriton.databaseManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * There is one helper for all five tables; the managers get it through getInstance.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade drop every table, so all stored rows are lost.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseManager sInstance;

    /**
     * This is synchronized so two threads can't each create a helper for the same file.
     */
    public static synchronized DatabaseManager getInstance(Context context){
        if(sInstance == null){
            sInstance = new DatabaseManager((context));
        }
        return sInstance;
    }


    //nom de la database
    private static final String DATABASE_NOM = "appmonclocher.db";

    //nom de la table
    public static final String TABLE_ACCES_RAPIDES = "table_acces_rapides";
    public static final String TABLE_CATEG_NOTIF = "table_categ_notif";
    public static final String TABLE_MENU_RIGHT = "table_menu_right";

    public static final String TABLE_ACTU = "table_actualite";
    public static final String TABLE_AGENDA = "table_agenda";


    public DatabaseManager(Context context) {

        super(context,DATABASE_NOM,null,DATABASE_VERSION);

    }

    //Creation des tables
    //cad:CREATE_TABLE
    @Override
    public void onCreate(SQLiteDatabase db) {

        //Creation de la table accesRapide
        db.execSQL(AccesRapideManager.CREATE_TABLE_ACCESRAPIDE);

        //Creation de la table categNotif
        db.execSQL(NotifRapideManager.CREATE_TABLE_CATEG_NOTIF);

        //Creation table menu
        db.execSQL(MenuRapideManager.CREATE_TABLE_MENU);

        //Creation table actualite
        db.execSQL(ActuRapideManager.CREATE_TABLE_ACTU);

        //creation table agenda
        db.execSQL(AgendaRapideManager.CREATE_TABLE_AGENDA);
    }

    /**
     * The tables are dropped and rebuilt, not migrated, so their contents must be loaded again
     * after a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //suppresion de la table accesrapide
        db.execSQL(AccesRapideManager.DELETE_TABLE_ACCESRAPIDE);

        //suppression de la table categNotif
        db.execSQL(NotifRapideManager.DELETE_TABLE_CATEG_NOTIF);

        //suppression de la table menuRapide
        db.execSQL(MenuRapideManager.DELETE_TABLE_MENU);

        //suppress table actu
        db.execSQL(ActuRapideManager.DELETE_TABLE_ACTU);

        //suppress table agenda
        db.execSQL(AgendaRapideManager.DELETE_TABLE_AGENDA);

        // This must run after the drops, because the CREATE TABLE statements have no IF NOT EXISTS
        // and would fail on existing tables.
        onCreate(db);

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override, SQLiteOpenHelper throws on a downgrade; here the tables are
        // rebuilt instead.
        onUpgrade(db, oldVersion, newVersion);
    }

}
