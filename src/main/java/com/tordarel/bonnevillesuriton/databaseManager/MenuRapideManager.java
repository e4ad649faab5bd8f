package com.tordarel.bonnevillesuriton.databaseManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordarel.bonnevillesuriton.model.Menus;

/****************************************
 *
 *   Manager pour les menus
 *
 *
 *   Action pour les items de menu :
 *
 *      addMenu  (ajouter un menu) ,
 *      getUnMenu (afficher un menu) ,
 *      deleteAllMenus (supprimer les menus) ,
 *      getAllMenus (afficher la table) ,
 *      supMenu (supprimer un menu)
 *
 *              Structure
 *
 *      Db             :  appmonclocher.db
 *      table          :  table_menu_right
 *      colonne        :  MENU_ID - TITRE - PARENT - ORDRE - TYPE - TYPE_LABEL - URL - OBJECT_ID
 *
 ****************************************/


public class MenuRapideManager {


    //Constantes de la table

    public static final String DELETE_TABLE_MENU = "DROP TABLE IF EXISTS table_menu_right";

    /**
     * MENU_ID is the primary key, so inserting a MENU_ID that is already present fails.
     */
    public static final String CREATE_TABLE_MENU = "CREATE TABLE table_menu_right ( MENU_ID INTEGER primary key, TITRE TEXT, PARENT INTEGER, " +
            "ORDRE INTEGER, TYPE TEXT, TYPE_LABEL TEXT, URL TEXT, OBJECT_ID INTEGER );";

    /**
     * These names must match the CREATE_TABLE_MENU columns exactly, because getUnMenu looks them
     * up with getColumnIndex.
     */
    public static final String ROW_MENU_ID = "MENU_ID";
    public static final String ROW_TITRE = "TITRE";
    public static final String ROW_PARENT = "PARENT";
    public static final String ROW_ORDRE = "ORDRE";
    public static final String ROW_TYPE = "TYPE";
    public static final String ROW_TYPE_LABEL = "TYPE_LABEL";
    public static final String ROW_URL = "URL";
    public static final String ROW_OBJECT_ID = "OBJECT_ID";

    //dbmanager
    private SQLiteDatabase db;
    private DatabaseManager bdMenu;

    //constructeur
    public MenuRapideManager(Context context){
        bdMenu = DatabaseManager.getInstance(context);
    }

    /**
     * This must run before any other method, because db is null until then.
     */
    public void open(){db = bdMenu.getWritableDatabase();}
    /**
     * The connection comes from the shared helper, so closing it here also closes it for other
     * managers.
     */
    public void close(){db.close();}

    //Methode de manipulation de la Database

    // addMenu :
    // Insert un objet menu dans la db
    public long addMenu(Menus menu){

        ContentValues value = new ContentValues();
        value.put(ROW_MENU_ID,menu.getId());
        value.put(ROW_TITRE,menu.getTitre());
        value.put(ROW_PARENT , menu.getParent());
        value.put(ROW_ORDRE ,menu.getOrdre());
        value.put(ROW_TYPE,menu.getType());
        value.put(ROW_TYPE_LABEL,menu.getType_label());
        value.put(ROW_URL,menu.getUrl());
        value.put(ROW_OBJECT_ID,menu.getObject_id());

        // Returns the new rowid, which equals MENU_ID, or -1 if the insert fails.
        return db.insert(bdMenu.TABLE_MENU_RIGHT,null ,value);

    }

    //getUn Menu :
    // retourne un objet MENU
    public Menus getUnMenu(int idMenu){

        // This placeholder is returned unchanged when no row matches, so the caller gets id 0 and
        // parent 0.
        Menus leMenu = new Menus(0,"",0,0,"","","",0);

        //Creation de ma requete
        String requete = "SELECT * FROM "+DatabaseManager.TABLE_MENU_RIGHT+
                " WHERE "+ROW_MENU_ID+"="+idMenu;
        //Lancement de la requête
        Cursor c = db.rawQuery(requete,null);

        //si un resultat est retourné alors le menu existe
        if(c.moveToFirst()){

            //recupération des résultats
            leMenu.setId(c.getInt(c.getColumnIndex(ROW_MENU_ID)));
            leMenu.setTitre(c.getString(c.getColumnIndex(ROW_TITRE)));
            leMenu.setParent(c.getInt(c.getColumnIndex(ROW_PARENT)));
            leMenu.setOrdre(c.getInt(c.getColumnIndex(ROW_ORDRE)));
            leMenu.setType(c.getString(c.getColumnIndex(ROW_TYPE)));
            leMenu.setType_label(c.getString(c.getColumnIndex(ROW_TYPE_LABEL)));
            leMenu.setUrl(c.getString(c.getColumnIndex(ROW_URL)));
            leMenu.setObject_id(c.getInt(c.getColumnIndex(ROW_OBJECT_ID)));
        }

        //On ferme le cursor
        c.close();

        //On retourne le menu
        return leMenu;

    }

    //Methode de suppression d'un Menu :
    //Supprime la ligne où l'id est égal à l'id de l'objet Menu
    public int supMenu(Menus menu){

        //suppression
        return db.delete(bdMenu.TABLE_MENU_RIGHT,ROW_MENU_ID+" = ?",new String[] {menu.getId()+""} );
    }

    //Suppression de tous les éléments
    // Vide la table
    public void deleteAllMenus(){

        // Removes every row but keeps the table.
        db.execSQL("delete from "+DatabaseManager.TABLE_MENU_RIGHT);

    }

    //Récupere les menu
    public Cursor getAllMenus(){

        // Rows are sorted by ORDRE, lowest first, and rows with the same ORDRE have no set order;
        // the caller must close the cursor.
        return db.rawQuery("SELECT * FROM "+DatabaseManager.TABLE_MENU_RIGHT+
                " ORDER BY "+ROW_ORDRE+" ASC" ,null);
    }

}
