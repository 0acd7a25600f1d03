/*
 * Empty final subclass of AppUtils that adds no members of its own.
 */
package app.media.helpers;

import util.AppUtils;

public final class ArtworkHelper extends AppUtils {
}
