/*
 * Holds app-wide settings that are read once from the default shared preferences into static
 * fields, alongside separate static helpers that Java callers reach through @JvmStatic and
 * @JvmField. loadPreferences fills the settings fields and sets settingsLoaded, so getServerUrl,
 * getAppViewMode and resolveTheme each call it first and then derive a value from the cached
 * fields. The SQLite helpers work together: ensureTable relies on getTableColumns to compare a
 * table's real columns with the expected ones, and restrictDatabasePermissions narrows access to
 * the database file. The remaining helpers copy collections into arrays, compute layout offsets,
 * build proxies, create a single-thread executor and map ids to names.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong
import com.google.android.gms.common.Feature as ApiFeature
import net.lorrimex.TheApp
import net.lorrimex.lorrimex.MainActivity

object AppUtils {

    /**
     * Each setting field below keeps its initial false or null until loadPreferences overwrites
     * it, so code reading these fields before the first load sees those initial values.
     */
    @JvmField
    var playNextEpisode: Boolean = false
    @JvmField
    var hardwareDecode: Boolean = false
    @JvmField
    var settingsLoaded = false
    @JvmField
    var defaultPlayer: String? = null
    @JvmField
    var startScreen: String? = null
    @JvmField
    var appView: String? = null
    @JvmField
    var appLocale: String? = null
    @JvmField
    var appTheme: String? = null
    @JvmField
    var rememberVideoPosition: Boolean = false
    @JvmField
    var showNotifications: Boolean = false
    @JvmField
    var defaultQuality: Int? = null
    @JvmField
    var vsoAddress: String? = null
    /** Set when playback was handed to an external player app, whose result then carries the position. */
    @JvmField
    var useExternalPlayer: Boolean = false

    /**
     * Shared zero-length array that toObjectArray returns for empty input, so callers get the same
     * instance instead of a new one each time.
     */
    @JvmField
    val emptyArray = arrayOfNulls<Any>(0)

    @JvmField
    val ADS_ID = ApiFeature("ADS_ID", 2L)

    /**
     * Groups ADS_ID with a second named feature into one array so both can be passed together.
     */
    @JvmField
    val ADS_FEATURES = arrayOf(ADS_ID, ApiFeature("MAKE_REQUEST_WITH_SIGNALS", 1L))

    /**
     * Clears read and write permission for everyone first, then grants both back to the owner
     * only, leaving the file readable and writable by its owner alone. A failed step is only
     * logged as a warning, and the remaining steps still run.
     */
    @JvmStatic
    fun restrictDatabasePermissions(migrationContext: MigrationContext, database: SQLiteDatabase) {
        val databaseFile = File(database.path)
        if (!databaseFile.setReadable(false, false)) {
            migrationContext.logger.warn("Failed to turn off database read permission")
        }
        if (!databaseFile.setWritable(false, false)) {
            migrationContext.logger.warn("Failed to turn off database write permission")
        }
        if (!databaseFile.setReadable(true, true)) {
            migrationContext.logger.warn("Failed to turn on database read permission for owner")
        }
        if (!databaseFile.setWritable(true, true)) {
            migrationContext.logger.warn("Failed to turn on database write permission for owner")
        }
    }

    /**
     * Walks both arrays in parallel and returns the value at the first index whose key matches,
     * treating two nulls as a match; entries past the shorter array are ignored. Example: key "b",
     * keys [a, b, b] and values [1, 2, 3] give 2. A miss returns null, which looks the same as a
     * matched null value.
     */
    @JvmStatic
    fun findMappedValue(key: String?, keys: Array<out String?>, values: Array<String?>): String? {
        val length = Math.min(keys.size, values.size)
        for (i in 0 until length) {
            val candidate: String? = keys[i]
            if (key == null && candidate == null) {
                return values[i]
            }
            if (key != null && key == candidate) {
                return values[i]
            }
        }
        return null
    }

    @JvmStatic
    fun loadPreferences() {

        // The load runs once, and later calls return immediately even if the stored preferences
        // have changed since.
        if (settingsLoaded) return

        val preferences = PreferenceManager.getDefaultSharedPreferences(TheApp.getAppContext())

        // The quality is stored as a string and parsed into an Integer here; the default "0"
        // yields 0.
        defaultQuality = Integer.valueOf(preferences.getString("default_quality", "0"))
        defaultPlayer = preferences.getString("default_player", "")
        rememberVideoPosition = preferences.getBoolean("remember_video_position", true)
        // Theme and view defaults depend on whether the app runs on a television: dark and grid
        // there, light and sm_grid_lg_list elsewhere.
        appTheme = preferences.getString("app_theme", if(TheApp.isTelevision()) "dark" else "light")
        playNextEpisode = preferences.getBoolean("play_next_episode", true)
        vsoAddress = preferences.getString("vso_address", "")
        appView = preferences.getString("app_view", if(TheApp.isTelevision()) "grid" else "sm_grid_lg_list")
        showNotifications = preferences.getBoolean("show_notifications", true)
        startScreen = preferences.getString("start_screen", "main")
        hardwareDecode = preferences.getBoolean("mx_hw_decode", false)
        appLocale = preferences.getString("app_locale", "-")

        // The flag is set before the adapter refresh, so a loadPreferences call made during that
        // refresh returns early.
        settingsLoaded = true

        MainActivity.movieAdapter.notifyDataSetChanged()
    }

    /**
     * Copies the collection into a new Object array by iterating it rather than relying on size
     * alone. The result therefore holds exactly the elements read, even when that count differs
     * from the reported size.
     */
    @JvmStatic
    fun toObjectArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            return emptyArray
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            return emptyArray
        }
        // Starts at the reported size; the loop below grows or trims the array to the true count.
        var result = arrayOfNulls<Any>(size)
        var count = 0
        while (true) {
            if (count >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                // The collection yielded more elements than its size: grow by half
                var newCapacity =
                    (count * 3 + 1) ushr 1
                if (newCapacity <= count) {
                    newCapacity = 2147483645
                    if (count >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                }
                result = result.copyOf(newCapacity)
            } else {
                if (!iterator.hasNext()) {
                    // The collection yielded fewer elements than its size, so the array is trimmed
                    // to the elements actually read.
                    return result.copyOf(count)
                }
            }
            result[count++] = iterator.next()
        }
    }

    /**
     * Adds objCenter once for each gap between trailing items, with at least zero gaps, and adds
     * leading to that. Example: leading 4, objCenter 10 and trailing 3 give 2*10+4 = 24, while
     * trailing 0 or 1 gives just 4.
     */
    @JvmStatic
    fun totalSpacing(leading: Float, objCenter: Float, trailing: Int): Float {
        return Math.max(0, trailing - 1) * objCenter + leading
    }

    @JvmStatic
    fun getServerUrl(): String {
        // Settings are loaded first because the URL comes from the cached vsoAddress.
        AppUtils.loadPreferences()
        // toString turns a null address into the text "null", which the next check rejects along
        // with the empty string.
        var url: String = AppUtils.vsoAddress.toString()
        if (url == "null" || "".equals(url, ignoreCase = true)) return ""
        if (url.contains(" ")) return ""
        if (!url.contains(".")) return ""
        if (!url.startsWith("http")) {
            url = "http://$url"
        }
        return url
    }

    /**
     * Fills the caller's array in the manner of Collection.toArray(T[]). The array is reused when
     * the reported size fits; otherwise a new array of the same component type is made. A null is
     * written after the last element when room remains. As in toObjectArray, iteration rather than
     * size decides the final length. Example: two elements and an array of length 5 give slots 0
     * and 1 filled, slot 2 set to null, and the same array returned.
     */
    @JvmStatic
    fun <T> toTypedArray(collection: Collection<T>, array: Array<T?>): Array<T?> {
        val size: Int = collection.size
        if (size == 0) {
            // An empty collection still marks the end with a null in slot 0 when the array has
            // room for it.
            if (array.size > 0) {
                array[0] = null
            }
            return array
        }
        val iterator: Iterator<T> = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.size > 0) {
                array[0] = null
            }
            return array
        }
        var target = array
        // Reflection creates the larger array so that its runtime type matches the passed array's
        // component type rather than Object.
        if (size > array.size) {
            target =
                java.lang.reflect.Array.newInstance(
                    array.javaClass.getComponentType(),
                    size
                ) as Array<T?>
        }
        var count = 0
        var result = target
        while (true) {
            if (count >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                // The collection yielded more elements than its size: grow by half
                var newCapacity =
                    (count * 3 + 1) ushr 1
                if (newCapacity <= count) {
                    newCapacity = 2147483645
                    if (count >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                }
                result = result.copyOf(newCapacity)
            } else {
                if (!iterator.hasNext()) {
                    // Here count < array.size, so the null marker fits inside the caller's array.
                    if (result === array) {
                        array[count] = null
                        return array
                    }
                    // An array that was newly allocated or grown is trimmed to exactly count
                    // elements instead of being null-marked.
                    return result.copyOf(count)
                }
            }
            result[count++] = iterator.next()
        }
    }

    @JvmStatic
    fun kemIdToName(kemId: Int): String {
        // Maps each listed integer id to its fixed name; every other id yields UNRECOGNIZED.
        return when (kemId) {
            2 -> "KEM_UNKNOWN"
            3 -> "DHKEM_X25519_HKDF_SHA256"
            4 -> "DHKEM_P256_HKDF_SHA256"
            5 -> "DHKEM_P384_HKDF_SHA384"
            6 -> "DHKEM_P521_HKDF_SHA512"
            else -> "UNRECOGNIZED"
        }
    }

    @JvmStatic
    fun objectsEqual(objA: Any?, objB: Any?): Boolean {
        // The identity check makes two nulls equal and skips equals for the same instance. equals
        // runs only when objA is non-null, so a null objA with a non-null objB gives false.
        return objA === objB || objA != null && objA.equals(objB)
    }

    @JvmStatic
    fun leadingOffset(offset: Float, containerSize: Float, position: Int): Float {
        // Only positions above 0 add half the container size; other positions return offset
        // unchanged. Example: offset 10, containerSize 40 and position 2 give 30.
        return if (position > 0) offset + containerSize / 2.0f else offset
    }

    @JvmStatic
    fun centerOffset(
        leadingOffset: Float,
        nextLeadingOffset: Float,
        currentItemSize: Float,
        position: Int
    ): Float {
        // For positions above 0, the result is the next item's leading offset plus half the
        // current item's size; otherwise leadingOffset is returned. Example: nextLeadingOffset 30,
        // currentItemSize 20 and position 1 give 40.
        return if (position > 0) nextLeadingOffset + currentItemSize / 2.0f else leadingOffset
    }

    @JvmStatic
    fun newProxy(proxyType: Class<*>?, concreteInstance: InvocationHandler?): Any? {
        // A null handler returns null without touching proxyType. Otherwise proxyType must be a
        // non-null interface, every call on the proxy goes to the handler, and cast checks the
        // proxy against proxyType before returning it.
        return if (concreteInstance == null) null else proxyType!!.cast(
            Proxy.newProxyInstance(
                AppUtils::class.java.classLoader,
                arrayOf<Class<*>>(proxyType),
                concreteInstance
            )
        )
    }

    // Creates the table if it is missing, then checks the required columns and adds missing optional ones
    @JvmStatic
    fun ensureTable(
        migrationContext: MigrationContext,
        database: SQLiteDatabase,
        table: String?,
        createStatement: String,
        mergeColumnNames: String,
        allColumnsArguments: Array<String>?
    ) {
        val logger = migrationContext.logger
        var tableExists = false
        var cursor: Cursor? = null
        try {
            // Looks the table name up in SQLITE_MASTER. A query error is logged and leaves
            // tableExists false, so the create statement runs next.
            cursor = database.query(
                "SQLITE_MASTER",
                arrayOf("name"),
                "name=?",
                arrayOf(table),
                null,
                null,
                null
            )
            tableExists = cursor.moveToFirst()
        } catch (e: SQLiteException) {
            logger.error("Error querying for table", table, e)
        } finally {
            cursor?.close()
        }
        if (!tableExists) {
            // Runs only for a missing table; an existing table keeps its columns and is checked
            // below.
            database.execSQL(createStatement)
        }
        var tableColumns: HashSet<String>
        try {
            tableColumns = getTableColumns(database, table)
            // mergeColumnNames is a comma-separated list, and empty trailing pieces left by a
            // final comma are dropped. Example: "id,name," gives id and name.
            val splitColumnNames =
                Arrays.asList(
                    *mergeColumnNames.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                )
            for (column in splitColumnNames) {
                // Removing each found column leaves only the columns not yet accounted for. A
                // required column absent from the table aborts with SQLiteException.
                if (!tableColumns.remove(column)) {

                    throw SQLiteException("Table $table is missing required column: $column")
                }
            }
            // allColumnsArguments is read as pairs: a column name followed by the SQL that is
            // executed when that column is absent from the table.
            if (allColumnsArguments != null) {
                var i = 0
                while (i < allColumnsArguments.size) {
                    val column = allColumnsArguments[i]
                    if (!tableColumns.remove(column)) {
                        database.execSQL(allColumnsArguments[i + 1])
                    }
                    i += 2
                }
            }
            // Whatever remains was neither required nor listed as optional; these columns are
            // logged and left in place.
            if (!tableColumns.isEmpty()) {
                logger.error(
                    "Table has extra columns. table, columns",
                    table,
                    TextUtils.join(", ", tableColumns)
                )
            }
        } catch (e: SQLiteException) {
            // Any SQLite failure during the check is reported as a warning and then rethrown, so
            // callers still receive it.
            migrationContext.reporter.warn(table, "Failed to verify columns on table that was just created")
            throw e
        }
    }

    @JvmStatic
    fun getAppViewMode(): String? {
        AppUtils.loadPreferences()
        val displayMetrics = TheApp.getAppContext().resources.displayMetrics
        var mode = AppUtils.appView
        // Compares pixel width with height to pick a concrete mode. sm_list_lg_grid, or no stored
        // value, gives grid when the screen is wider than tall and list otherwise, while
        // sm_grid_lg_list gives the reverse. Any other value is returned as stored, and both
        // checks ignore case.
        if ("sm_list_lg_grid".equals(mode, ignoreCase = true) || mode == null) {
            mode = if (displayMetrics.widthPixels > displayMetrics.heightPixels)
                "grid" else "list"
        }
        if ("sm_grid_lg_list".equals(mode, ignoreCase = true)) {
            mode = if (displayMetrics.widthPixels > displayMetrics.heightPixels)
                "list" else "grid"
        }
        return mode
    }

    @JvmStatic
    fun createBackgroundExecutor(key: String): ExecutorService {
        val threadCount = AtomicLong(1L)
        val threadFactory = BackgroundThreadFactory(key, threadCount)
        // The pool is one thread with an unbounded queue. DiscardPolicy drops a rejected task
        // silently instead of throwing, for example after shutdown.
        val policy = ThreadPoolExecutor.DiscardPolicy()
        // unconfigurableExecutorService stops callers from casting back to ThreadPoolExecutor to
        // change the pool size or policy.
        val executor =
            Executors.unconfigurableExecutorService(ThreadPoolExecutor(
                1, 1,
                0, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue(),
                threadFactory,
                policy
            ))
        val timeUnit = TimeUnit.SECONDS
        // A JVM shutdown hook thread runs ShutdownRunnable with the key, this executor and seconds
        // as the time unit.
        Runtime.getRuntime()
            .addShutdownHook(
                Thread(ShutdownRunnable(key, executor, timeUnit),
                    "Crashlytics Shutdown Hook for $key"
                )
            )
        return executor
    }

    @JvmStatic
    fun getTableColumns(database: SQLiteDatabase, tableName: String?): HashSet<String> {
        val columns = HashSet<String>()
        // LIMIT 0 reads no rows, yet the cursor still reports every column name of the table.
        val cursor = database.rawQuery("SELECT * FROM $tableName LIMIT 0", null)
        try {
            // The finally block closes the cursor even if collecting the names throws.
            Collections.addAll(columns, *cursor.getColumnNames())
        } finally {
            cursor.close()
        }
        return columns
    }

    @JvmStatic
    fun resolveTheme(): String? {
        AppUtils.loadPreferences()
        // Only "auto", ignoring case, is resolved by the clock: hours 8 through 17 give light and
        // every other hour gives dark. Any other stored value, including null, is returned as is.
        return if ("auto".equals(appTheme, ignoreCase = true)) {
            val hourOfDay: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (hourOfDay < 18 && hourOfDay > 7) "light" else "dark"
        } else appTheme
    }
}
