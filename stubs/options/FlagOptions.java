// Stands for the options object of Google Mobile Ads (obfuscated, not served) whose three flags
// ads/client/FlagsParcelable copies.
package options;

public final class FlagOptions {
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
}
