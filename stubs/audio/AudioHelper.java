// Stands for the library helper class (not recoverable) that a merged static field of media.util.MediaUtils has as
// its type; nothing in the app sets or reads it.
package audio;

public class AudioHelper {
}
