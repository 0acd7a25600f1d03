// Stands for kotlin.jvm.functions.Function3<String, Boolean, ArrayList<String>, Unit> under an invented name: the
// sort dialog's apply callback (sort label, ascending order, the keys of the checked audio filters).
package c6;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface FilterApplyCallback extends Function3<String, Boolean, ArrayList<String>, Unit> {
}
