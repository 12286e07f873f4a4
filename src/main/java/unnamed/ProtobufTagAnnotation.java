/*
 * Runtime instance of the Protobuf annotation that carries a chosen tag and the DEFAULT int
 * encoding, so it can be passed wherever a Protobuf value is expected.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class ProtobufTagAnnotation implements Protobuf {
    public final int tag;

    public ProtobufTagAnnotation(int tag) {
        this.tag = tag;
    }

    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Equal to any Protobuf, including one read from a real annotation, that has the same tag
        // and DEFAULT encoding; e.g. two tag-3 instances are equal.
        if (!(obj instanceof Protobuf)) return false;

        Protobuf protobuf = (Protobuf) obj;
        return this.tag == protobuf.tag() && IntEncoding.DEFAULT.equals(protobuf.intEncoding());
    }

    // Follows the Annotation.hashCode contract: (127 * memberName.hashCode()) ^ value.hashCode(), summed.
    public int hashCode() {
        return (tag ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    public IntEncoding intEncoding() {
        return IntEncoding.DEFAULT;
    }

    public int tag() {
        return tag;
    }

    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + IntEncoding.DEFAULT + ')';
    }
}
