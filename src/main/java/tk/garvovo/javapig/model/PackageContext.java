/*
 * Lombok-generated mutable holder pairing a package handle and qualified name with its propagation
 * rules, initially empty.
 */
package tk.garvovo.javapig.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import tk.garvovo.aap.handle.PackageHandle;

@Data
public class PackageContext {

	private PackageHandle packageHandle;

	private List<PropagationRule> propagationRules = new ArrayList<>();

	private String qualifiedName;
}
