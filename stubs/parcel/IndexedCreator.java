// Stands for the parcel creator into which R8 merged ExoPlayer creators; kind 11 is util/version/Version's (ExoPlayer's
// StreamKey.CREATOR, which reads the three ints back with the Parcel constructor). The stand-in decodes none: it is
// creators.ParcelCreator under this name.
package parcel;

public final class IndexedCreator extends creators.ParcelCreator {

    public IndexedCreator(int kind) {
        super(kind);
    }
}
