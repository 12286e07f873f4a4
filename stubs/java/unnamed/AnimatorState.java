// Stand-in for a library's shared animator state held in MiscUtils.animatorHolder; nothing reads
// or writes it, so it carries no state.
package unnamed;

public final class AnimatorState {
}
