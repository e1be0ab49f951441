/*
 * Reads an exhibitor's booth names, the exhibitors at a booth, and an exhibitor's products from
 * the current event's SQLite database. Each call opens its own read-only connection and closes it
 * in a finally block. Booth and product lists are cached on the PWExhibitor passed in, so repeat
 * calls skip the database. getExhibitorQuery probes which booth query the schema supports once per
 * instance and keeps the choice in exhibitorQuery. Failures are logged rather than thrown, so
 * callers get a list back, possibly an empty one.
 */
package com.fendavan.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.fendavan.data.PWEvent;
import com.fendavan.data.PWExhibitor;
import com.fendavan.data.PWProduct;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PWExhibitorUtilities {

    private static final String TAG = "PWExhibitorUtilities";

    /**
     * Null until the first getBoothExhibitorList call; after that it holds whichever of the two
     * static queries this event's database accepted.
     */
    private String exhibitorQuery;
    /**
     * For schemas with a company_booth table: joins each company to its booth rows, filters on the
     * bound booth name and takes the booth from the join. dbid is aliased to _id, the column name
     * Android cursor adapters expect.
     */
    private static final String boothTableExhibitorQuery =
    "SELECT "
    + "c.dbid as _id, c.name, b.booth, c.address, c.city, c.state, c.zipcode, c.website, "
    + "c.emailaddress, c.phonenumber, c.faxnumber, c.country, c.description, c.logo_path "
    + "FROM company AS c JOIN company_booth AS b ON c.dbid = b.company_id "
    + "WHERE b.booth = ? "
    + "ORDER BY c.name";
    /**
     * Fallback for databases where the single booth sits on the company row; it returns the same
     * columns in the same order, so PWExhibitor can read rows from either query.
     */
    private static final String companyBoothExhibitorQuery =
    "SELECT "
    + "c.dbid as _id, c.name, c.booth, c.address, c.city, c.state, c.zipcode, c.website, "
    + "c.emailaddress, c.phonenumber, c.faxnumber, c.country, c.description, c.logo_path "
    + "FROM company AS c "
    + "WHERE c.booth = ? "
    + "ORDER BY c.name";

    /**
     * Ends with "=" so the caller appends the company id and its own ORDER BY clause.
     */
    private static final String boothQuery = "SELECT booth FROM company_booth WHERE company_id = ";

    /**
     * The caller appends the company id; the column order listed here is the order PWProduct
     * reads.
     */
    private static String productsQuery = "SELECT productid as _id, name, description, "
    +"description_online, image_path, companyid "
    + "FROM product "
    + "WHERE companyid = ";

    private PWEvent event;
    private PWEventHelper eventHelper;

    public PWExhibitorUtilities( PWEvent curEvent, Context context ){

        this.event = curEvent;
        this.eventHelper = PWEventHelper.getPwEventHelper( context, curEvent.getEventString() );
    }

    public List<String> getExhibitorBoothList( PWExhibitor exhibitor ){

        List<String> boothNames;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        assert exhibitor != null : "Exhibitor is null";

        // The cached list is reused only when its size matches the current booth count; for
        // example, a cached list of two names with a count of three forces a fresh query.
        int numBooths = eventHelper.getExhibitorBoothCount( event.getEventId(), exhibitor.getDbid() );
        if( exhibitor.getBoothNames() != null
                && exhibitor.getBoothNames().size() == numBooths ){
            boothNames = exhibitor.getBoothNames(); //already have the booth names
        } else { // or need to make the dbquery

            boothNames = new ArrayList<String>();

            // company_booth is read only for multi-booth exhibitors; with one booth or none, the
            // list comes from the exhibitor's own booth field below.
            if( numBooths > 1 ){

                if( new File( event.getDbPath() ).exists() ){
                    try {
                        db = SQLiteDatabase.openDatabase( event.getDbPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS );
                        String myquery	= boothQuery + exhibitor.getDbid() + " ORDER BY booth";
                        cursor = db.rawQuery( myquery, null );

                        cursor.moveToFirst();
                        while ( !cursor.isAfterLast() ){

                            String booth = cursor.getString(0);
                            if( booth != null ){
                                booth = booth.trim();
                            }
                            // Blank entries and "." placeholders are dropped after trimming: " . "
                            // becomes "." and is skipped, while " A12 " is stored as "A12".
                            if( booth != null && ! booth.isEmpty() && ! booth.equals(".") ){
                                boothNames.add( booth );
                            }
                            cursor.moveToNext();
                        }
                    } catch( Exception ex ) {
                        // Names read before a failure are kept, and the fallback below still runs.
                        Log.e( TAG, "Exception: " + ex.getMessage() );
                    } finally { //Close any pointers.
                         if ( null != cursor && ! cursor.isClosed() ) {
                            cursor.close();
                        }
                        if( db != null && db.isOpen() ) {
                            db.close();
                        }
                    }
                }
            }
            // Example: with a booth count of 0 and no booth on the exhibitor, an empty list is
            // cached, and the next call reuses it because its size 0 matches the count.
            if( boothNames.isEmpty() && exhibitor.getBooth() != null && !(exhibitor.getBooth().isEmpty()) ){
                // There must be at least one item in the list, in case the company_booth table doesn't yet exist.
                boothNames.add( exhibitor.getBooth() );
            }

            // Cache the list on the exhibitor for later calls.
            exhibitor.setBoothNames( boothNames );
        }

        return boothNames;
    }

    /**
     * Returns every company whose booth matches the given name, sorted by company name. The list
     * is empty when nothing matches or the query fails.
     */
    public ArrayList<PWExhibitor> getBoothExhibitorList(String booth){
        ArrayList<PWExhibitor> companiesList 	= new ArrayList<PWExhibitor>(5);
        SQLiteDatabase db 						= null;
        Cursor cursor 							= null;

        try {

            // Initialize local vars
            PWExhibitor exhibitor	= null;

            // --------------------------
            // Open DB.
            db 		= SQLiteDatabase.openDatabase(event.getDbPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            String[] selectionArgs  = new String[] {booth};

            String query = getExhibitorQuery( db );
            cursor = db.rawQuery( query, selectionArgs);

            //Begin looping through the cursor (if there were any records).
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                // Each PWExhibitor is built from the current row, relying on the column order
                // shared by both exhibitor queries.
                exhibitor = new PWExhibitor( cursor );
                companiesList.add(exhibitor);
                cursor.moveToNext();
            }

            if( companiesList.size() == 0 ){
                Log.e(TAG, "CLICK DETECTED: No Exhibitor found, event though one was detected.");
            }

        } catch(Exception ex) {
            Log.e( TAG, "Exception: " + ex.getMessage() );
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
        }

        return companiesList;
    }

    /**
     * Asks SQLite to prepare the newer query against db. Preparing resolves table and column names
     * without running anything, so a database lacking company_booth fails here, and the
     * company-row query is used instead. Either result is stored and returned on later calls
     * without probing again.
     */
    private String getExhibitorQuery(SQLiteDatabase db) {

        // Newer databases keep booth info in a separate booth table;
        // older ones had booth info in the company record.
        // If the booth table exists then we'll do it the refactored way; otherwise the old way.

        String query;
        // The chosen query is cached per instance, so the probe runs once for each event's
        // database.
        if( null != exhibitorQuery ) {
            query = exhibitorQuery;
        } else {
            try {
                // The compiled statement is only a probe and is closed at once; the real query
                // runs through rawQuery in the caller.
                SQLiteStatement stmt = db.compileStatement( boothTableExhibitorQuery );
                if( stmt != null ){
                    stmt.close();
                    // We know that the underlying parser is OK with the refactored query.
                    exhibitorQuery = boothTableExhibitorQuery;
                    query = boothTableExhibitorQuery;
                } else {
                    exhibitorQuery = companyBoothExhibitorQuery;
                    query = companyBoothExhibitorQuery;
                }
            } catch (Exception e) {
                // Any preparation error, such as a missing table or column, selects the older
                // schema's query.
                exhibitorQuery = companyBoothExhibitorQuery;
                query = companyBoothExhibitorQuery;
            }
        }

        return query;
    }

    /**
     * Queries the product table only when the exhibitor holds no product list yet. Any non-null
     * list counts as cached, even an empty one, so an exhibitor with no products, or whose query
     * failed, is not queried again.
     */
    public List<PWProduct> getExhibitorProducts(PWExhibitor exhibitor) {
        List<PWProduct> products;
        if( exhibitor.getProducts() != null ){
            Log.d( TAG, "---- getExhibitorProducts exhibitor has existing product list" );
            products = exhibitor.getProducts();
        } else {
            products = new ArrayList< PWProduct >(0);
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {

                // open the db
                db = SQLiteDatabase.openDatabase( event.getDbPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS );
                String query = productsQuery + exhibitor.getDbid() + ";";
                cursor = db.rawQuery(query, null);

                // moveToFirst returns false on an empty result, which leaves products empty.
                if (cursor.moveToFirst()) {

                    // Begin looping through the cursor (if there were any records). This should be the case
                    // - every time we have this order:
                    // _id = 0 name = 1  description = 2  desc_online = 3  image_path = 4 companies_id = 5

                    while (!cursor.isAfterLast()) {
                        PWProduct product = new PWProduct(cursor);
                        products.add(product);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "Exception: " + ex.getMessage());
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
                if (null != db && db.isOpen()) {
                    db.close();
                }
            }

            // Cache the list on the exhibitor for later calls.
            exhibitor.setProducts(products);
        }

        return products;
    }
}
