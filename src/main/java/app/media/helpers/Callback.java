/*
 * One-method callback that receives a LoadedImage value when invoked.
 */
package app.media.helpers;

import images.LoadedImage;

public interface Callback {
    void accept(LoadedImage bitmap);
}
