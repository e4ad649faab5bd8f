package com.tordarel.bonnevillesuriton.databaseManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordarel.bonnevillesuriton.model.Actualite;

/****************************************
 *
 *   Action perfomer :
 *
 *      addActualite  (inserer une actualité) ,
 *      getUneActu (afficher une actualité) ,
 *      deleteAllActualites (vider la table) ,
 *      getAllActualites (afficher la table) ,
 *      supActu (supprimer une actualité)
 *
 *              Structure
 *
 *      Db             :  appmonclocher.db
 *      table          :  table_actualite
 *      colonne        :  ACTU_ID - TITRE - IMG - DETAIL - LIEN - LAST_UPDATE - CONTAINER_SHORTCODE - CONTAINER_ID
 *
 ****************************************/

public class ActuRapideManager {

    //Constantes de la table

    public static final String DELETE_TABLE_ACTU = "DROP TABLE IF EXISTS table_actualite";

    /**
     * SQLite has no real BOOLEAN type, so CONTAINER_SHORTCODE holds the integers 1 and 0.
     */
    public static final String CREATE_TABLE_ACTU = "CREATE TABLE table_actualite ( ACTU_ID INTEGER primary key, TITRE TEXT, IMG TEXT, " +
            "DETAIL TEXT, LIEN TEXT, LAST_UPDATE TEXT, CONTAINER_SHORTCODE BOOLEAN, CONTAINER_ID INTEGER );";

    /**
     * These names must match the CREATE_TABLE_ACTU columns exactly, because getUneActu looks them
     * up with getColumnIndex.
     */
    private static final String ROW_ACTU_ID = "ACTU_ID" ;
    private static final String ROW_TITRE = "TITRE" ;
    private static final String ROW_IMG = "IMG" ;
    private static final String ROW_DETAIL = "DETAIL" ;
    private static final String ROW_LIEN = "LIEN" ;
    private static final String ROW_LAST_UPDATE = "LAST_UPDATE" ;
    private static final String ROW_CONTAIN_SHORTCODE = "CONTAINER_SHORTCODE" ;
    private static final String ROW_CONTAINER_ID = "CONTAINER_ID";


    /**
     * This stays null until open() is called, so every query method needs open() first.
     */
    private SQLiteDatabase db;

    private DatabaseManager bdActu;

    public ActuRapideManager(Context context){
        bdActu = DatabaseManager.getInstance(context);
    }

    public void open(){

        db = bdActu.getWritableDatabase();

    }

    public void close(){

        // The connection comes from the shared helper, so closing it here also closes it for other
        // managers.
        db.close();

    }

    //Methode de manipulation de la Database
    //Ajout d'une actualité
    // Insert un objet Actualite dans la db
    public long addActualite(Actualite actualite){

        ContentValues value = new ContentValues();
        value.put(ROW_ACTU_ID,actualite.getId());
        value.put(ROW_TITRE,actualite.getTitre());
        value.put(ROW_IMG , actualite.getImg());
        value.put(ROW_DETAIL ,actualite.getDetail());
        value.put(ROW_LIEN,actualite.getLien());
        value.put(ROW_LAST_UPDATE,actualite.getLast_update());
        // A boolean put here is stored as 1 for true and 0 for false.
        value.put(ROW_CONTAIN_SHORTCODE,actualite.isContain_shortcode());
        value.put(ROW_CONTAINER_ID,actualite.getContainer_id());

        // Returns the new rowid, which equals ACTU_ID, or -1 if the insert fails, for example on a
        // duplicate ACTU_ID.
        return db.insert(bdActu.TABLE_ACTU,null ,value);

    }

    //Methode qui récupère une actualité
    // Retourne un objet Actualite
    public Actualite getUneActu(int id){

        // This placeholder is returned unchanged when no row matches, so the caller gets id 0.
        Actualite actu = new Actualite(0,"","","","","",false,"",0);

        //Creation de ma requete
        String requete = "SELECT * FROM "+DatabaseManager.TABLE_ACTU +
                " WHERE "+ROW_ACTU_ID+"="+id;
        //Lancement de la requête
        Cursor c = db.rawQuery(requete,null);

        //si un resultat est retourné alors l'actualité existe
        if(c.moveToFirst()){

            //recupération des résultats
            actu.setId(c.getInt(c.getColumnIndex(ROW_ACTU_ID)));
            actu.setTitre(c.getString(c.getColumnIndex(ROW_TITRE)));
            actu.setImg(c.getString(c.getColumnIndex(ROW_IMG)));
            actu.setDetail(c.getString(c.getColumnIndex(ROW_DETAIL)));
            actu.setLien(c.getString(c.getColumnIndex(ROW_LIEN)));
            actu.setLast_update(c.getString(c.getColumnIndex(ROW_LAST_UPDATE)));
            boolean isSc;
            // Only 0 reads as false; any other stored integer reads as true.
            if(c.getInt(c.getColumnIndex(ROW_CONTAIN_SHORTCODE))==0) isSc = false;
            else isSc = true;
            actu.setContain_shortcode(isSc);
            actu.setContainer_id(c.getInt(c.getColumnIndex(ROW_CONTAINER_ID)));
        }

        //On ferme le cursor
        c.close();

        //On retourne l'actualité
        return actu;

    }

    //Methode de suppression d'une actualité
    //Supprime la ligne où l'id est égal à l'id de l'objet Actualite
    public int supActu(Actualite actu){

        //suppression de l'actualité
        return db.delete(bdActu.TABLE_ACTU,ROW_ACTU_ID+" = ?",new String[] {actu.getId()+""} );
    }

    //Suppression de toutes les actualités
    // Vide la table
    public void deleteAllActualites(){

        // Removes every row but keeps the table.
        db.execSQL("delete from "+DatabaseManager.TABLE_ACTU);

    }

    //Récupere toutes les actualités
    public Cursor getAllActualites(){

        // There is no ORDER BY, so row order is whatever SQLite returns; the caller must close the
        // cursor.
        return db.rawQuery("SELECT * FROM "+DatabaseManager.TABLE_ACTU,null);
    }
}
