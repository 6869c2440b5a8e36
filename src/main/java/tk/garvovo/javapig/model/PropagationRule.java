/*
 * Derives propagation rules from a package's annotations and later tests subpackage names against
 * them. of() splits the annotations into propagate handles, taken directly or unpacked from a
 * repeater, and all others. It then files each other annotation under every propagate handle whose
 * listed types it matches. Each group becomes one immutable rule carrying the source package name,
 * which matches() uses with the handle's masks.
 */
package tk.garvovo.javapig.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.lang.model.element.Name;

import lombok.Value;
import tk.garvovo.aap.handle.AnnotationHandle;
import tk.garvovo.aap.handle.PackageHandle;
import tk.garvovo.javapig.handle.PropagateHandle;
import tk.garvovo.javapig.handle.PropagateRepeaterTypeHandle;
import tk.garvovo.javapig.handle.PropagateTypeHandle;

@Value
public class PropagationRule {

	List<AnnotationHandle> annotationHandles;

	Name packageName;

	PropagateHandle propagateHandle;

	/**
	 * Matches only when the name lies below this rule's package, at least one accept mask matches
	 * the whole name, and no reject mask does. With no accept masks it never matches.
	 */
	public boolean matches(String packageQualifiedName) {
		// The trailing dot admits only strict subpackages: for package a.b, the name a.b.c passes
		// but a.b and a.bc do not.
		return packageQualifiedName.startsWith(packageName + ".")
				&& propagateHandle.getAcceptMasks().map(PropagationRule::maskToPattern)
				.anyMatch(packageQualifiedName::matches)
				&& propagateHandle.getRejectMasks().map(PropagationRule::maskToPattern)
				.noneMatch(packageQualifiedName::matches);
	}

	private static String maskToPattern(String mask) {
		// Replacing ? before * matters, since the .*? added for * would otherwise be rewritten;
		// other characters, dots included, stay unescaped, so a.* becomes a..*? and matches a.b.c.
		return mask
				.replace("?", ".?")
				.replace("*", ".*?");
	}

	public static Stream<PropagationRule> of(PackageHandle packageHandle) {
		List<PropagateHandle> propagateHandles = new ArrayList<>();
		List<AnnotationHandle> notPropagateHandles = new ArrayList<>();
		packageHandle.getAnnotations().forEach(annotationHandle -> {
			List<PropagateHandle> resolvedPropagateHandles = tryResolvePropagateAnnotations(annotationHandle)
					.collect(Collectors.toList());
			if (!resolvedPropagateHandles.isEmpty()) {
				propagateHandles.addAll(resolvedPropagateHandles);
			} else {
				notPropagateHandles.add(annotationHandle);
			}
		});
		// A propagate handle that matches no annotation gets no entry and so yields no rule.
		Map<PropagateHandle, List<AnnotationHandle>> propagationGroups = new HashMap<>();
		propagateHandles.forEach(propagateHandle ->
				propagateHandle.getValue().forEach(typeHandle ->
						notPropagateHandles.forEach(annotationHandle -> {
							// An annotation matched by several types of one handle is added once
							// per matching type.
							if (typeHandle.isOfThisType(annotationHandle)) {
								propagationGroups.computeIfAbsent(propagateHandle, key -> new ArrayList<>())
										.add(annotationHandle);
							}
						})));
		return propagationGroups.entrySet()
				.stream()
				.map(entry -> {
					return new PropagationRule(
							entry.getValue(), packageHandle.getQualifiedName(),
							entry.getKey());
				});
	}


	/**
	 * Returns one handle for a plain propagate annotation, each contained handle for a repeater,
	 * or nothing, which of() reads as a non-propagate annotation.
	 */
	public static Stream<PropagateHandle> tryResolvePropagateAnnotations(AnnotationHandle annotationHandle) {
		PropagateTypeHandle propagateTypeHandle = new PropagateTypeHandle(annotationHandle.getEnvironment());
		PropagateRepeaterTypeHandle propagateRepeaterTypeHandle =
				new PropagateRepeaterTypeHandle(annotationHandle.getEnvironment());
		Stream<PropagateHandle> result;
		if (propagateTypeHandle.isOfThisType(annotationHandle)) {
			result = Stream.of(propagateTypeHandle.cast(annotationHandle));
		} else if (propagateRepeaterTypeHandle.isOfThisType(annotationHandle)) {
			result = propagateRepeaterTypeHandle.cast(annotationHandle).getValue();
		} else {
			result = Stream.empty();
		}
		return result;
	}
}
