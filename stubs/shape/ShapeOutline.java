// Stands for the library shape type (its class is not recoverable) that the merged abstract method
// app.media.IoUtils.applyPath takes; nothing in the app builds one.
package shape;

public class ShapeOutline {
}
