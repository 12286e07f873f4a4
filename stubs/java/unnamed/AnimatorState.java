// Stand-in for a library's shared animator state held in TextUtils2.animatorHolder; nothing reads
// or writes it, so it carries no state.
package unnamed;

public final class AnimatorState {
}
