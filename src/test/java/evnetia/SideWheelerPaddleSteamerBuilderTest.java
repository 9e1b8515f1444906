package evnetia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SideWheelerPaddleSteamerBuilderTest
{
	@TempDir
	Path m_dir;
	SideWheelerPaddleSteamerBuilder m_builder;

	interface Job { void run() throws Exception; }

	static void onEDT(Job job) throws Exception
	{
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { job.run(); } catch(Exception e) { thrown[0] = e; }
		});
		if(thrown[0] != null)
			throw thrown[0];
	}

	@BeforeEach
	void makeBuilder() throws Exception
	{
		onEDT(() -> m_builder = new SideWheelerPaddleSteamerBuilder());
		m_builder.m_projectDirectory = m_dir.toString();
	}

	@Test
	void writesNewModelAsVRML() throws Exception
	{
		onEDT(() -> m_builder.writeModel());
		String vrml = Files.readString(m_dir.resolve("models/SideWheelerPaddleSteamer1_full_model.wrl"));
		assertTrue(vrml.startsWith("#VRML V2.0 utf8"));
		assertTrue(vrml.contains("IndexedFaceSet"));
		assertTrue(new File(m_dir.toFile(), "models/SideWheelerPaddleSteamer1_info.xml").exists());
	}
}
