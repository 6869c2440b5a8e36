/*
 * Base for all handles, holding the processing environment they pass on to the handles they
 * create; @NonFinal lets subclasses extend it.
 */
package tk.garvovo.aap.handle;

import javax.annotation.processing.ProcessingEnvironment;

import lombok.AccessLevel;
import lombok.Value;
import lombok.experimental.FieldDefaults;
import lombok.experimental.NonFinal;

@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
@NonFinal
@Value
public class HandleBase {

	ProcessingEnvironment environment;
}
