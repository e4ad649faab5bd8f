package com.tordarel.bonnevillesuriton.databaseManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordarel.bonnevillesuriton.model.Agenda;

/****************************************
 *
 *   Manager pour les agenda rapides
 *
 *
 *   Action pour les agenda rapides :
 *
 *      addAgenda  (inserrer un agenda) ,
 *      getUnAgenda (afficher un agenda) ,
 *      deleteAllAgendas (vider la table) ,
 *      getAllAgendas (afficher la table) ,
 *      supAgenda (supprimer un agenda)
 *
 *              Structure
 *
 *      Db             :  appmonclocher.db
 *      table          :  table_agenda
 *      colonne        :  AGENDA_ID - DATE PUBLICATION - IMG - TITRE - CATEGORIE - DEBUT - FIN
 *
 ****************************************/


public class AgendaRapideManager {

    //Constantes de la table

    public static final String DELETE_TABLE_AGENDA = "DROP TABLE IF EXISTS table_agenda";

    /**
     * DEBUT and FIN are TEXT, so any sort or comparison on them is by string, not by date.
     */
    public static final String CREATE_TABLE_AGENDA = "CREATE TABLE table_agenda ( AGENDA_ID INTEGER primary key, DATE_PUBLICATION TEXT, IMG TEXT, " +
            "TITRE TEXT, CATEGORIE TEXT, DEBUT TEXT, FIN TEXT);";

    /**
     * These names must match the CREATE_TABLE_AGENDA columns exactly, because getUnAgenda looks
     * them up with getColumnIndex.
     */
    private static final String ROW_AGENDA_ID = "AGENDA_ID" ;
    private static final String ROW_DATE_PUBLICATION = "DATE_PUBLICATION" ;
    private static final String ROW_IMG = "IMG" ;
    private static final String ROW_TITRE = "TITRE" ;
    private static final String ROW_CATEGORIE = "CATEGORIE" ;
    private static final String ROW_DEBUT = "DEBUT" ;
    private static final String ROW_FIN = "FIN";

    //dbmanager
    private SQLiteDatabase db;
    private DatabaseManager bdAgenda;

    //constructeur
    public AgendaRapideManager(Context context){
        bdAgenda = DatabaseManager.getInstance(context);
    }

    /**
     * This must run before any other method, because db is null until then.
     */
    public void open(){db = bdAgenda.getWritableDatabase();}
    /**
     * The connection comes from the shared helper, so closing it here also closes it for other
     * managers.
     */
    public void close(){db.close();}

    //Methode de manipulation de la Database

    // addAgenda :
    // Insert un objet agenda dans la db
    public long addAgenda(Agenda agenda){

        ContentValues value = new ContentValues();
        value.put(ROW_AGENDA_ID,agenda.getId());
        value.put(ROW_DATE_PUBLICATION,agenda.getDatePublication());
        value.put(ROW_IMG , agenda.getImg());
        value.put(ROW_TITRE ,agenda.getTitre());
        value.put(ROW_CATEGORIE,agenda.getCategorie());
        value.put(ROW_DEBUT,agenda.getDebut());
        value.put(ROW_FIN,agenda.getFin());;

        // Returns the new rowid, which equals AGENDA_ID, or -1 if the insert fails, for example on
        // a duplicate AGENDA_ID.
        return db.insert(bdAgenda.TABLE_AGENDA,null ,value);

    }

    //getUn Agenda :
    // retourne un objet agenda
    public Agenda getUnAgenda(int idAgenda){

        // This placeholder is returned unchanged when no row matches, so the caller gets id 0 and
        // empty strings.
        Agenda agenda = new Agenda(0,"","","","","","");

        //Creation de ma requete
        String requete = "SELECT * FROM "+DatabaseManager.TABLE_AGENDA+
                " WHERE "+ROW_AGENDA_ID+"="+idAgenda;
        //Lancement de la requête
        Cursor c = db.rawQuery(requete,null);

        //si un resultat est retourné alors l'agenda existe
        if(c.moveToFirst()){

            //recupération des résultats
            agenda.setId(c.getInt(c.getColumnIndex(ROW_AGENDA_ID)));
            agenda.setDatePublication(c.getString(c.getColumnIndex(ROW_DATE_PUBLICATION)));
            agenda.setImg(c.getString(c.getColumnIndex(ROW_IMG)));
            agenda.setTitre(c.getString(c.getColumnIndex(ROW_TITRE)));
            agenda.setCategorie(c.getString(c.getColumnIndex(ROW_CATEGORIE)));
            agenda.setDebut(c.getString(c.getColumnIndex(ROW_DEBUT)));
            agenda.setFin(c.getString(c.getColumnIndex(ROW_FIN)));
        }

        //On ferme le cursor
        c.close();

        //On retourne cet agenda
        return agenda;

    }

    //Methode de suppression d'un agenda :
    //Supprime la ligne où l'id est égal à l'id de l'objet Agenda
    public int supAgenda(Agenda agenda){

        //suppression
        return db.delete(bdAgenda.TABLE_AGENDA,ROW_AGENDA_ID+" = ?",new String[] {agenda.getId()+""} );
    }

    //Suppression de tous les éléments
    // Vide la table
    public void deleteAllAgendas(){

        // This empties table_agenda.
        db.execSQL("delete from "+DatabaseManager.TABLE_AGENDA);

    }

    //Récupere les agendas
    public Cursor getAllAgendas(){

        // This reads table_agenda with no ORDER BY, so row order is not defined; the caller must
        // close the cursor.
        return db.rawQuery("SELECT * FROM "+DatabaseManager.TABLE_AGENDA,null);
    }

}
