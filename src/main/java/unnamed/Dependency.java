package unnamed;

// ============================================================================
// Dependency  — descriptor for a single injection requirement
// ============================================================================

/**
 * Describes a single declared injection dependency: which interface is
 * required, how strictly it must be present (required / optional / set), and
 * how it is delivered (direct, provider, or deferred).
 *
 * <p>This is an immutable value object.</p>
 */
public final class Dependency {

	/** The interface key this dependency refers to. */
	public final Key key;

	/** 1 = required, 0 = optional, anything else = set. */
	public final int        type;

	/** 0 = direct, 1 = provider, 2 = deferred. */
	public final int    injection;

	public Dependency(final Key key, final int type, final int injection) {
		this.key       = key;
		this.type      = type;
		this.injection = injection;
	}

	// -------------------------------------------------------------------------
	// Static factory helpers
	// -------------------------------------------------------------------------

	/** Creates a required, directly injected dependency on {@code cls}. */
	public static Dependency required(final Class cls) {
		// This constructor takes (type, injection, cls): 1 and 0 mean required and direct.
		return new Dependency(1, 0, cls);
	}

	// -------------------------------------------------------------------------
	// Equality / hash / toString
	// -------------------------------------------------------------------------

	/** Two {@code Dependency} objects are equal if their key, type, and injection mode all match. */
	@Override
	public final boolean equals(final Object obj) {
		// Key must be non-null, since equals and hashCode call it directly.
		return obj instanceof Dependency
		       && key.equals(((Dependency) obj).key)
		       && type == ((Dependency) obj).type
		       && injection == ((Dependency) obj).injection;
	}

	/** Combines key, type, and injection mode via XOR/multiply. */
	@Override
	public final int hashCode() {
		// Uses exactly the fields compared in equals, so equal dependencies hash alike; int
		// overflow in the multiplications is expected.
		final int h = (key.hashCode() ^ 1000003) * 1000003 ^ type;
		return h * 1000003 ^ injection;
	}

	/** e.g. {@code Dependency{anInterface=<key>, type=required, injection=direct}}. */
	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder("Dependency{anInterface=");
		sb.append(key);
		sb.append(", type=");
		// Any type other than 1 or 0 prints as "set", matching the field's rule.
		sb.append(type == 1 ? "required"
		          : (type == 0 ? "optional" : "set"));
		sb.append(", injection=");
		final String mode;
		switch (injection) {
			case 0:
				mode = "direct";
				break;
			case 1:
				mode = "provider";
				break;
			case 2:
				mode = "deferred";
				break;
			default:
				// The constructors accept any int, but toString only handles injection 0 to 2 and
				// throws otherwise.
				throw new AssertionError(AnimationUtil.concat("Unsupported injection: ", injection));
		}
		return AnimationUtil.appendAndBuild(sb, mode, "}");
	}

	/** Creates a dependency on {@code cls} with the given type and injection mode. */
	public Dependency(final int type, final int injection, final Class cls) {
		// Note the parameter order differs from the primary constructor: class last.
		this(Key.of(cls), type, injection);
	}
}
