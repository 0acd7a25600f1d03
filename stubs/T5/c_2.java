// Stands for kotlin.Lazy (a value computed on first use): the interface that T5.g_2 implements.
package T5;

public interface c_2<T> extends kotlin.Lazy<T> {
}
