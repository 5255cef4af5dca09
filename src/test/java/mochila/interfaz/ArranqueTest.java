/*
 * Starts the program the way a user would. Some tests call mochilaUI.main inside the test JVM and
 * inspect the window it opens. Others start a separate JVM through ejecuta, which captures the
 * merged output and the exit status. Those runs cover rejected arguments and the simulation mode,
 * which writes one result file per evaluation type plus a gnuplot script into the working folder.
 * Windows are disposed after each test so later lookups do not find them.
 */
package mochila.interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Los arranques del programa, tal como los lanza un usuario */
public class ArranqueTest {

	/**
	 * Holds the input files and serves as the child JVM's working directory, so relative paths and
	 * the files it writes land here.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void cierra() throws Exception {
		// Disposal runs on the event thread, so windows left by this test are not found by the
		// ventanaVisible lookups of later tests.
		Gui.enEDT(() -> { for(Window w : Window.getWindows()) w.dispose(); });
	}

	/** Lanza mochilaUI en otra JVM dentro de la carpeta dada; devuelve su salida y su estado */
	private String[] ejecuta(File carpeta, String... args) throws Exception {
		// Uses the same java executable and classpath as the running tests, so the child sees the
		// same classes.
		List<String> orden = new java.util.ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "mochila.interfaz.mochilaUI"));
		orden.addAll(List.of(args));
		// Merging stderr into stdout lets one string carry the error messages. The working
		// directory makes "par", "obj" and the output names resolve inside carpeta.
		Process p = new ProcessBuilder(orden).directory(carpeta).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe while the
		// test waits for it to exit.
		String salida = new String(p.getInputStream().readAllBytes(), "UTF-8");
		return new String[] { salida, Integer.toString(p.waitFor()) };
	}

	@Test
	public void ventanaConParametrosObjetosYCapacidad() throws Exception {
		File obj = Gui.fichero(tmp.newFile(), Gui.OBJETOS);
		File par = Gui.fichero(tmp.newFile(), "TamPoblacion=40", "FunEval=3");
		mochilaUI.main(new String[] { "-c", "60", "-o", obj.getPath(), "-p", par.getPath() });
		// An empty invokeAndWait returns only after the events already queued by main have run, so
		// the window exists before the lookup.
		Gui.enEDT(() -> {});
		mochilaUI v = Gui.ventanaVisible(mochilaUI.class, null);
		assertNotNull(v);
		assertEquals(60, v.mochila.getCapacidad());
		// Capacity 60 comes from -c, and the objects appear in the file's numbering order.
		assertEquals("[Oro [60][ 10], Plata [100][ 20], Bronce [120][ 30]]", v.mochila.getObjetos().toString());
		assertEquals(40, v.mochila.AlgoritmoGenetico.getIndividualsNumber());
		assertEquals(3, v.mochila.AlgoritmoGenetico.getTipoEvaluacion());
		// No generation has run yet, and the best-result field already matches the model's initial
		// evaluation.
		assertEquals("0", Gui.texto(v, "jTGeneracion"));
		assertEquals(Integer.toString(v.mochila.AlgoritmoGenetico.getMejorEvaluacion()), Gui.texto(v, "jTMejorResultado"));
	}

	@Test
	public void argumentosErroneos() throws Exception {
		// The cases are a non-numeric capacity, an unknown option, a missing file and an option
		// without its value. Each must exit with status 1 and print the usage text.
		for(String[] args : new String[][] { { "-c", "abc" }, { "-x", "1" }, { "-o", "/no/existe" }, { "-c" } }) {
			String[] r = ejecuta(tmp.getRoot(), args);
			assertEquals(String.join(" ", args), "1", r[1]);
			assertTrue(r[0], r[0].startsWith("Argumentos erroneos. Parametros permitidos:"));
		}
	}

	@Test
	public void simulacion() throws Exception {
		File dir = tmp.getRoot();
		Gui.fichero(new File(dir, "obj"), Gui.OBJETOS);
		Gui.fichero(new File(dir, "par"), "TamPoblacion=30");
		String[] r = ejecuta(dir, "-s", "2", "-g", "60", "-c", "50", "-p", "par", "-o", "obj");
		assertEquals(r[0], "0", r[1]);
		// The expected base name matches 3 objects, capacity 50 and 60 generations.
		String base = "O3_C50_G60";
		for(String tipo : new String[] { "correctora", "decodificadora", "penalizadora" }) {
			// Each evaluation type's file holds one line per generation.
			assertEquals(60, Files.readAllLines(new File(dir, base + "_" + tipo + ".txt").toPath()).size());
		}
		List<String> correctora = Files.readAllLines(new File(dir, base + "_correctora.txt").toPath());
		// The last generation of the corrector run has reached 220, the Plata+Bronce optimum.
		assertEquals(220.0, Double.parseDouble(correctora.get(59)), 0);
		String gnuplot = new String(Files.readAllBytes(new File(dir, base + ".gnuplot").toPath()));
		assertTrue(gnuplot.contains("'" + base + "_correctora.txt'"));
		assertTrue(gnuplot.contains("'" + base + "_decodificadora.txt'"));
		assertTrue(gnuplot.contains("'" + base + "_penalizadora.txt'"));

		// Con menos de 50 generaciones el paso de muestreo sigue siendo positivo
		ejecuta(dir, "-s", "1", "-g", "10", "-c", "50", "-p", "par", "-o", "obj");
		gnuplot = new String(Files.readAllBytes(new File(dir, "O3_C50_G10.gnuplot").toPath()));
		// With 10 generations the sampling step written to the script must be 1, not 0.
		assertTrue(gnuplot, gnuplot.contains("every :1 ") && !gnuplot.contains("every :0"));

		// The same simulation without -o is rejected with status 1 and its own message.
		r = ejecuta(dir, "-s", "2", "-g", "60", "-c", "50", "-p", "par");
		assertEquals("1", r[1]);
		assertTrue(r[0], r[0].startsWith("Argumentos erroneos para realizar la simulaci"));
	}

	@Test
	public void acercaDeSolo() throws Exception {
		// The About window can also be started alone, and it shows under its own title.
		acercaUI.main(new String[0]);
		Gui.enEDT(() -> {});
		assertNotNull(Gui.ventanaVisible(acercaUI.class, "Acerca de..."));
	}
}
