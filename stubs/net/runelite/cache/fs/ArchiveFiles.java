// Replacement for the cache library's archive contents: the files of one archive.
package net.runelite.cache.fs;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;

@Getter
public class ArchiveFiles
{
	private final List<FSFile> files = new ArrayList<>();
}
