/*
 * Wraps one Propagate annotation mirror and reads its members. Each getter looks up the member's
 * method through a fresh PropagateTypeHandle and converts the stored value into a stream of
 * strings or types.
 */
package tk.garvovo.javapig.handle;

import java.util.stream.Stream;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;

import tk.garvovo.aap.handle.AnnotationHandle;
import tk.garvovo.aap.handle.TypeHandle;

public class PropagateHandle extends AnnotationHandle {

	public PropagateHandle(ProcessingEnvironment environment, AnnotationMirror mirror) {
		super(environment, mirror);
	}

	public Stream<String> getAcceptMasks() {
		return get(getType().getAcceptMasks()).asStringStream();
	}

	public Stream<String> getRejectMasks() {
		return get(getType().getRejectMasks()).asStringStream();
	}

	/**
	 * A new type handle is built on every call, so each member read resolves the Propagate type
	 * element again.
	 */
	@Override
	public PropagateTypeHandle getType() {
		return new PropagateTypeHandle(getEnvironment());
	}

	/**
	 * The value member is read as class literals, giving one TypeHandle per listed type.
	 */
	public Stream<TypeHandle> getValue() {
		return get(getType().getValue()).asTypeStream();
	}
}
