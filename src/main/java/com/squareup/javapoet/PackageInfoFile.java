package com.squareup.javapoet;

import java.io.IOException;
import java.io.Writer;

import javax.annotation.processing.Filer;
import javax.tools.JavaFileObject;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.Value;

/**
 * The project's own writer of a PackageInfoSpec, in the manner of JavaFile. Annotations are
 * written with qualified names, as the file has no imports.
 */
@Value
public class PackageInfoFile {

	PackageInfoSpec packageInfoSpec;

	public static Builder builder(PackageInfoSpec packageInfoSpec) {
		return new Builder(packageInfoSpec);
	}

	public void writeTo(Filer filer) throws IOException {
		String packageName = packageInfoSpec.getPackageName();
		JavaFileObject file = filer.createSourceFile(packageName + ".package-info");
		try (Writer writer = file.openWriter()) {
			for (AnnotationSpec annotationSpec : packageInfoSpec.getAnnotations()) {
				writer.write(annotationSpec + "\n");
			}
			writer.write("package " + packageName + ";\n");
		}
	}

	@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
	public static class Builder {

		private final PackageInfoSpec packageInfoSpec;

		public PackageInfoFile build() {
			return new PackageInfoFile(packageInfoSpec);
		}
	}
}
