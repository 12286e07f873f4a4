// Stand-in for androidx WindowInsetsAnimationCompat.Impl.
package unnamed;

public abstract class AnimatorCompatImpl {
    public abstract void setFraction(float fraction);
}
