// Stands for the obfuscated image type that the unreferenced app/media/helpers/Callback receives (its parameter is
// named bitmap; nothing in the code says more of it).
package images;

public final class LoadedImage {
}
