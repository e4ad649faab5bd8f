package com.tordarel.bonnevillesuriton.databaseManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordarel.bonnevillesuriton.model.AccesRapide;

/****************************************
 *
 *   Action perfomer :
 *
 *      addAccesRapide  (inserer un widget) ,
 *      getUnAccesRapide (afficher un widget) ,
 *      deleteAllAccesRapide (vider la table) ,
 *      getAccesRapide (afficher la table) ,
 *      supAccesRapide (supprimer un widget)
 *
 *              Structure
 *
 *      Db             :  appmonclocher.db
 *      table          :  table_acces_rapides
 *      colonne        :  MENU_ID - TITRE - ORDRE - TYPE - TYPE_LABEL - URL - LAST_UPDATE - OBJECT_ID
 *
 ****************************************/

public class AccesRapideManager {

    //Constantes de la table table_acces_rapides
    public static final String DELETE_TABLE_ACCESRAPIDE = "DROP TABLE IF EXISTS table_acces_rapides";

    /**
     * MENU_ID is an INTEGER PRIMARY KEY, so it is the rowid itself, and inserting an id that is
     * already present fails instead of replacing the row.
     */
    public static final String CREATE_TABLE_ACCESRAPIDE = "CREATE TABLE table_acces_rapides ( MENU_ID INTEGER primary key, TITRE TEXT, ORDRE INTEGER, TYPE TEXT, TYPE_LABEL TEXT, URL TEXT, LAST_UPDATE TEXT, OBJECT_ID INTEGER );";

    /**
     * These names must match the column names in CREATE_TABLE_ACCESRAPIDE exactly, because reads
     * look columns up with getColumnIndex.
     */
    public static final String ROW_MENU_ID = "MENU_ID";
    public static final String ROW_TITRE = "TITRE";
    public static final String ROW_ORDRE = "ORDRE";
    public static final String ROW_TYPE = "TYPE";
    public static final String ROW_TYPE_LABEL = "TYPE_LABEL";
    public static final String ROW_URL = "URL";
    public static final String ROW_LAST_UPDATE = "LAST_UPDATE";
    public static final String ROW_OBJECT_ID = "OBJECT_ID";


    /**
     * This stays null until open() is called, so every query method needs open() first.
     */
    private SQLiteDatabase db;

    private DatabaseManager bdAccesRapide;

    public AccesRapideManager(Context context){
        bdAccesRapide = DatabaseManager.getInstance(context);
    }

    public void open(){

        // The first call creates the database file and runs DatabaseManager.onCreate, which builds
        // every table.
        db = bdAccesRapide.getWritableDatabase();

    }

    public void close(){

        // The connection comes from the shared helper, so closing it here also closes it for any
        // other manager that opened it.
        db.close();

    }

    //Methode de manipulation de la Database
    //Ajout d'un accès rapide
    // Insert un objet accesRapide dans la db
    public long addAccesRapide(AccesRapide ar){

        ContentValues value = new ContentValues();
        value.put(ROW_MENU_ID,ar.getMenu_id());
        value.put(ROW_TITRE,ar.getTitre());
        value.put(ROW_ORDRE , ar.getOrdre());
        value.put(ROW_TYPE ,ar.getType());
        value.put(ROW_TYPE_LABEL,ar.getType_label());
        value.put(ROW_URL,ar.getUrl());
        value.put(ROW_LAST_UPDATE,ar.getLast_update());
        value.put(ROW_OBJECT_ID,ar.getObject_id());
        // Returns the new rowid, which equals MENU_ID (menu_id 12 gives 12), or -1 if the insert
        // fails, for example on a duplicate MENU_ID.
        return db.insert(bdAccesRapide.TABLE_ACCES_RAPIDES,null ,value);

    }

    //Methode qui récupère un accès rapide
    // Retourne un objet accesRapide
    public AccesRapide getUnAccesRapide(int id){

        // This placeholder is returned as is when no row matches, so the caller gets MENU_ID 0 and
        // empty strings.
        AccesRapide ar = new AccesRapide(0,"",0,"","","","",0);

        //Creation de ma requete
        String requete = "SELECT * FROM "+DatabaseManager.TABLE_ACCES_RAPIDES+
                " WHERE "+ROW_MENU_ID+"="+id;
        //Lancement de la requête
        Cursor c = db.rawQuery(requete,null);

        //si un resultat est retourné alors l'accès sélectinné existe
        if(c.moveToFirst()){

            //recupérationn des résultats
            ar.setMenu_id(c.getInt(c.getColumnIndex(ROW_MENU_ID)));
            ar.setTitre(c.getString(c.getColumnIndex(ROW_TITRE)));
            ar.setOrdre(c.getInt(c.getColumnIndex(ROW_ORDRE)));
            ar.setType(c.getString(c.getColumnIndex(ROW_TYPE)));
            ar.setType_label(c.getString(c.getColumnIndex(ROW_TYPE_LABEL)));
            ar.setUrl(c.getString(c.getColumnIndex(ROW_URL)));
            ar.setLast_update(c.getString(c.getColumnIndex(ROW_LAST_UPDATE)));
            ar.setObject_id(c.getInt(c.getColumnIndex(ROW_OBJECT_ID)));
        }

        //On ferme le cursor
        c.close();

        //On retourne l'accès rapide
        return ar;

    }

    //Methode de suppression d'un accès rapide
    //Supprime la ligne où l'id est égal à l'id de l'objet AccesRapide
    public int supAccesRapide(AccesRapide ar){

        //suppression de l'accès rapide
        return db.delete(bdAccesRapide.TABLE_ACCES_RAPIDES,ROW_MENU_ID+" = ?",new String[] {ar.getMenu_id()+""} );
    }

    //Suppression de tous les acces rapides
    // Vide la table
    public void deleteAllAccesRapide(){

        // Removes every row but keeps the table, unlike DELETE_TABLE_ACCESRAPIDE which drops it.
        db.execSQL("delete from "+DatabaseManager.TABLE_ACCES_RAPIDES);

    }

    //Récupere tous les acceés rapides
    public Cursor getAccesRapide(){

        // Rows come back sorted by ORDRE, lowest first; the caller owns the cursor and must close
        // it.
        return db.rawQuery("SELECT * FROM "+DatabaseManager.TABLE_ACCES_RAPIDES + " ORDER BY ORDRE ASC" ,null);
    }
}
