// Stands for the creator of Google Mobile Ads (obfuscated, not served) into which R8 merged the creators of the
// ads/client parcels; kind chooses the parcel (5 TextParcelable, 6 FlagsParcelable). The stand-in decodes
// none: it is creators.ParcelCreator under this name.
package ads.client;

public final class ParcelCreator extends creators.ParcelCreator {

    public ParcelCreator(int kind) {
        super(kind);
    }
}
