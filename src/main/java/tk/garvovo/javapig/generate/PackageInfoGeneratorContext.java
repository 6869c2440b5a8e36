/*
 * An immutable bundle of the generator name, the package to write and the compiler's source
 * version, passed to PackageInfoGenerator.generate.
 */
package tk.garvovo.javapig.generate;

import javax.lang.model.SourceVersion;

import lombok.RequiredArgsConstructor;
import lombok.Value;
import tk.garvovo.javapig.model.PackageContext;

@RequiredArgsConstructor
@Value
public class PackageInfoGeneratorContext {

	String generatorName;

	PackageContext packageContext;

	SourceVersion sourceVersion;

	/**
	 * Any release after RELEASE_8 counts: RELEASE_9 and RELEASE_11 give true, RELEASE_8 gives
	 * false.
	 */
	public boolean isSourceVersionNineOrAbove() {
		return sourceVersion.compareTo(SourceVersion.RELEASE_8) > 0;
	}
}
