package org.modelio.api.modelio.pattern;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.pattern.IPatternService} (not in this repo): only what the parts call.
 */
public interface IPatternService {
    /**
     * Applies the pattern stored in the file, with its parameters by name.
     * @throws IOException when the pattern cannot be read or applied.
     */
    void applyPattern(Path patternPath, Map<String, Object> parameters) throws IOException;
}
