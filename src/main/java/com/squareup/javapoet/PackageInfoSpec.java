package com.squareup.javapoet;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.Value;

/**
 * The project's own model of a package-info file, for JavaPoet has none: the package and the
 * annotations it carries, in the order they were added.
 */
@Value
public class PackageInfoSpec {

	String packageName;

	List<AnnotationSpec> annotations;

	public static Builder builder(String packageName) {
		return new Builder(packageName);
	}

	@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
	public static class Builder {

		private final String packageName;

		private final List<AnnotationSpec> annotations = new ArrayList<>();

		public Builder addAnnotation(AnnotationSpec annotationSpec) {
			annotations.add(annotationSpec);
			return this;
		}

		public PackageInfoSpec build() {
			return new PackageInfoSpec(packageName, List.copyOf(annotations));
		}
	}
}
