/*
 * Classifies and rewrites web-view URIs. It decides whether a link belongs to the preferred
 * server, is a download, a login or logout page, or needs landscape or fullscreen display. parse
 * resolves same-origin links against SystemService's preferred URL and replaces the app query
 * parameters (mobileDisplay, mobileApp, appVersion) with current ones. createDownloadableUri
 * strips those parameters again before a file is fetched. Most checks are substring or
 * path-segment matches against the fixed sets declared below.
 */
package com.privivio.beast.modules.common;

import android.content.Context;
import android.net.Uri;

import com.privivio.beast.Application;
import com.privivio.beast.R;
import com.privivio.beast.modules.system.SystemService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

public class UriService {

    public static final String BLANK_PAGE_URI = "about:blank";
    private static final Set<String> DOWNLOADABLE_FILE_EXTENSIONS = new HashSet<>(Arrays.asList("3gp", "7z", "ai", "avi", "bmp", "bz2", "csv", "doc", "docx", "eml", "eps", "fla", "flv", "gz", "ind", "log", "mov", "mpeg", "mpg", "mpp", "mpxj", "odb", "odf", "odg", "odp", "ods", "odt", "pps", "ppsx", "ppt", "pptx", "prj", "psd", "pub", "qzip", "rar", "rtf", "sit", "sitx", "swf", "sxc", "sxw", "tar", "tif", "tiff", "txt", "vcf", "wav", "wav", "wma", "wmv", "xls", "xlsm", "xlsx", "xlx", "xz", "zip"));
    private static final Set<String> DOWNLOADABLE_FILENAMES = new HashSet<>(Arrays.asList("generateCSV.php", "generateExcel.php", "generatePDF.php", "export.php"));
    /**
     * Matched as substrings of the whole path, so a path ending in processHtmlTraining.php also
     * counts as horizontal.
     */
    private static final Set<String> HORIZONTAL_IN_PATH = new HashSet<>(Arrays.asList("processHtmlTraining", "viewHtmlTraining", "viewHtmlActiv", "previewActiv", "learningModule", "previewScorm", "takeScorm"));
    private static final Set<String> NEW_WINDOW_ORIGIN_ALLOWED_FILENAMES = new HashSet<>(Arrays.asList("previewScorm.php", "takeScorm.php"));
    private static final Set<String> FULLSCREEN_MODE_PATH = new HashSet<>(Collections.singletonList("previewScorm"));

    private static final Set<String> APP_QUERIES = new HashSet<>(Arrays.asList("mobileDisplay", "mobileApp", "appVersion"));

    /**
     * A reload URL containing any of these substrings is sent to the dashboard instead.
     */
    private static final Set<String> UNRECOVERABLE_FAILURE_IN_URI = new HashSet<>(Arrays.asList("/res/", "/content/", "/download/", "/api/", "blank.php", BLANK_PAGE_URI));

    private Context context;
    private SystemService systemService;
    private HeaderModel headerModel;

    public UriService(final Context context, final SystemService systemService, final HeaderModel headerModel) {
        this.context = context;
        this.systemService = systemService;
        this.headerModel = headerModel;
    }

    /**
     * mobileDisplay is false in desktop mode and true otherwise; mobileApp is always true.
     */
    private Uri.Builder addAppQueries(final Uri.Builder uri) {
        return uri
                .appendQueryParameter(
                        "mobileDisplay",
                        systemService.isDesktopMode() ? Boolean.FALSE.toString() : Boolean.TRUE.toString())
                .appendQueryParameter("mobileApp", Boolean.TRUE.toString())
                .appendQueryParameter("appVersion", Application.getAppVersion(context));
    }

    /**
     * Matches substrings, not whole values: true if any item occurs anywhere in source; a null
     * source gives false.
     */
    private static boolean contains(final String source, final Set<String> items) {
        if (source != null) {
            for (final String item: items) {
                if (source.contains(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for paths whose first segment is go, such as /go/123; such links count as downloadable
     * and skip the no-extension bogus check.
     */
    private Boolean isExternalLink(final Uri uri) {
        final List<String> segments = uri.getPathSegments();
        return !segments.isEmpty() && segments.get(0).equals("go");
    }

    /**
     * Rebuilds the query from the builder's current state without the app parameters.
     * getQueryParameter returns one value per name, so only the first value of a repeated name
     * survives. The new order follows the HashSet. The builder is changed in place and also
     * returned.
     */
    private Uri.Builder removeAppQueries(final Uri.Builder uri) {
        final Uri current = uri.build();
        final Set<String> queries = new HashSet<>(current.getQueryParameterNames());
        queries.removeAll(APP_QUERIES);
        uri.clearQuery();
        for (final String query: queries) {
            uri.appendQueryParameter(query, current.getQueryParameter(query));
        }
        return uri;
    }

    public Uri createDownloadableUri(final Uri uri) {
        return removeAppQueries(uri.buildUpon()).build();
    }

    public String filterReloadLink(final String url) {
        return url == null
                || contains(url, UNRECOVERABLE_FAILURE_IN_URI)
                ? headerModel.getDashboardUri()
                : url;
    }

    /**
     * Last path segment, or an empty string for a path such as / that has no segments.
     */
    public String getFilename(final Uri uri) {
        final List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? "" : segments.get(segments.size() - 1);
    }

    public boolean isBlocked(final Uri uri) {
        return BLANK_PAGE_URI.equals(uri.toString());
    }

    /**
     * Example: a last segment like {{file}} is bogus; /users/edit is bogus because it has no dot,
     * is not a go link and is not a mode keyword; /documents/files/7/view is not.
     */
    public Boolean isBogusFile(final Uri uri) {
        final String filename = getFilename(uri);
        return filename.startsWith("{{")
                || (
                        !filename.contains(".")
                                && !isExternalLink(uri)
                                && !filename.equals(DownloadMode.DOWNLOAD.getValue())
                                && !filename.equals(DownloadMode.VIEW.getValue())
                                && !filename.equals(DownloadMode.PREVIEW.getValue())
        );
    }

    /**
     * && binds tighter than ||, so the preview exclusion applies only to the two path rules.
     * Example: /documents/files/7/download matches and /documents/files/7/preview does not.
     * /x/generateCSV.php matches through the script and filename rules, and download.php needs an
     * a query parameter.
     */
    public Boolean isDownloadable(final Uri uri) {
        final List<String> segments = uri.getPathSegments();
        final String filename = getFilename(uri);
        final Boolean isExtensionDownloadable =
                DOWNLOADABLE_FILE_EXTENSIONS.contains(FilenameUtils.getExtension(uri.getPath()));
        final Boolean isInDownloadPath = uri.getPathSegments().contains("download");
        final Boolean isInDocumentsDownloadOrViewPath =
                segments.contains("documents")
                        && segments.contains("files")
                        && (
                                segments.contains(DownloadMode.DOWNLOAD.getValue())
                                        || segments.contains(DownloadMode.VIEW.getValue())
                        );
        final Boolean isAPreviewFile = filename.equals(DownloadMode.PREVIEW.getValue());
        final Boolean isServerScript =
                filename.endsWith(".php") || segments.contains("kpi") || segments.contains("api");
        final Boolean isServerDownloadableFiles =
                filename.startsWith("print") || DOWNLOADABLE_FILENAMES.contains(filename);
        final Boolean isServerGivenDownloadPage =
                filename.equals("download.php") && uri.getQueryParameterNames().contains("a");

        return isExtensionDownloadable
                || (isInDownloadPath || isInDocumentsDownloadOrViewPath) && !isAPreviewFile
                || isServerScript && isServerDownloadableFiles
                || isServerGivenDownloadPage
                || isExternalLink(uri);
    }

    public Boolean isErrorPage(final Uri uri) {
        return uri.toString().startsWith("data:text/html");
    }

    public Boolean isForgotPasswordPage(final Uri uri) {
        final String path = uri.getPath();
        // An opaque URI has a null path and is treated as not matching.
        return path != null && path.startsWith(context.getString(R.string.login_forgotPassword_uri));
    }

    /**
     * Any page that is not horizontal is fullscreen; among horizontal pages only previewScorm
     * paths are.
     */
    public boolean isFullscreen(final Uri uri) {
        return !this.isHorizontal(uri) || contains(uri.getPath(), FULLSCREEN_MODE_PATH);
    }

    public boolean isHorizontal(final Uri uri) {
        return contains(uri.getPath(), HORIZONTAL_IN_PATH);
    }

    public Boolean isLoginPage(final Uri uri) {
        final String path = uri.getPath();
        return path != null &&
                (
                        path.startsWith(context.getString(R.string.login_uri))
                                || path.startsWith(context.getString(R.string.login_next_uri))
                );
    }

    public boolean isPlatformLogout(final Uri uri) {
        // Opaque URIs such as mailto: are excluded first, because getQueryParameter throws on
        // them.
        return uri.isHierarchical() && (
                Boolean.TRUE.toString().equals(uri.getQueryParameter("logout"))
                        || context.getString(R.string.constant_msg_incorect_username_or_password)
                        .equals(uri.getQueryParameter("msg"))
        );
    }

    /**
     * Relative URIs count as same origin; for absolute ones only the authority is compared, so a
     * differing scheme is ignored.
     */
    public Boolean isSameOrigin(final Uri uri) {
        return !uri.isAbsolute() || systemService.getPreferredUrl().getAuthority().equals(uri.getAuthority());
    }

    /**
     * Only same-origin URIs are rewritten. Relative ones gain the preferred scheme and authority,
     * then app parameters are removed and re-added so each appears once with current values.
     * Example: /home?mobileApp=true&x=1 becomes the preferred host's /home?x=1 followed by
     * mobileDisplay, mobileApp=true and appVersion.
     */
    public Uri parse(final String url) {
        Uri uri = Uri.parse(url);
        if (isSameOrigin(uri)) {
            Uri.Builder builder = uri.buildUpon();
            if (!uri.isAbsolute()) {
                builder.scheme(systemService.getPreferredUrl().getProtocol())
                        .encodedAuthority(systemService.getPreferredUrl().getAuthority());
            }
            builder = removeAppQueries(builder);
            builder = addAppQueries(builder);
            uri = builder.build();
        }
        return uri;
    }

    /**
     * Gives server-generated exports a readable name. Names starting with print become report.pdf,
     * and names not listed below are returned unchanged.
     */
    public String renameForDownload(final String filename) {
        String result = filename;
        if (filename.startsWith("print")) {
            result = "report.pdf";
        } else {
            switch (filename) {
                case "generateCSV.php":
                    result = "stats.csv";
                    break;
                case "generateExcel.php":
                    result = "stats.xls";
                    break;
                case "export.php":
                    result = "stats.xls";
                    break;
                case "generatePDF.php":
                    result = "stats.pdf";
                    break;
            }
        }
        return result;
    }

    /**
     * Only previewScorm.php and takeScorm.php may open a new window; the check looks at the last
     * path segment alone, whatever the host.
     */
    public Boolean shouldAllowNewWindow(final Uri uri) {
        return NEW_WINDOW_ORIGIN_ALLOWED_FILENAMES.contains(getFilename(uri));
    }

}
