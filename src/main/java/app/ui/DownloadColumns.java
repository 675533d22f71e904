/*
 * Projection of the download table's columns, each prefixed with the table name so the names stay
 * unambiguous should a query join other tables.
 */
package app.ui;

public class DownloadColumns{

    public static final String[] COLUMNS = {"download._id",
            "download.id_download",
            "download.title",
            "download.file_path",
            "download.total_bytes",
            "download.status",
            "download.thumb",
            "download.episode_alias",
            "download.episode_id",
            "download.serial_id",
            "download.source",
            "download.imdb"
    };
}
