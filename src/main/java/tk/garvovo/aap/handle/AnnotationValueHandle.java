/*
 * Holds an explicit annotation value and the element's default, preferring the explicit one, and
 * reads an array-valued element as a stream of nested annotations, strings or types. Each stream
 * method unwraps the chosen value to a list and casts its elements, so a non-array or differently
 * typed value fails with ClassCastException.
 */
package tk.garvovo.aap.handle;

import java.util.List;
import java.util.stream.Stream;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.type.TypeMirror;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

@EqualsAndHashCode(callSuper = true)
@NonFinal
@ToString(callSuper = true)
@Value
public class AnnotationValueHandle extends HandleBase {

	AnnotationValue defaultValue;

	AnnotationValue value;

	public AnnotationValueHandle(
			ProcessingEnvironment environment, AnnotationValue value, AnnotationValue defaultValue) {
		super(environment);
		// Requiring at least one means resolveValue never returns null.
		if ((value == null) && (defaultValue == null)) {
			throw new IllegalArgumentException("No value or defaultValue");
		}
		this.value = value;
		this.defaultValue = defaultValue;
	}

	@SuppressWarnings("unchecked")
	private <T> T unwrapValue(AnnotationValue value) {
		return (T) value.getValue();
	}

	private AnnotationValue resolveValue() {
		return (value != null) ? value : defaultValue;
	}

	@SuppressWarnings("unchecked")
	public Stream<AnnotationHandle> asAnnotationStream() {
		List<AnnotationValue> values = unwrapValue(resolveValue());
		// Each element of an annotation array holds its mirror as its value.
		return values.stream().map(it -> new AnnotationHandle(getEnvironment(), (AnnotationMirror) it.getValue()));
	}

	/**
	 * Each element is cast to String, so this fits only a String array element.
	 */
	@SuppressWarnings("unchecked")
	public Stream<String> asStringStream() {
		List<AnnotationValue> values = unwrapValue(resolveValue());
		return values.stream().map(it -> (String) it.getValue());
	}

	/**
	 * Class literals in an annotation array come back as type mirrors, wrapped here without a type
	 * element.
	 */
	@SuppressWarnings("unchecked")
	public Stream<TypeHandle> asTypeStream() {
		List<AnnotationValue> values = unwrapValue(resolveValue());
		return values.stream().map(it -> new TypeHandle(getEnvironment(), (TypeMirror) it.getValue()));
	}
}
