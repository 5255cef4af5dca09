/*
 * Tests the main window. It covers stepping one generation or several and how the text fields, the
 * history chart and the knapsack labels follow; Reiniciar; the colour-mode radio buttons; and
 * loading and saving objects through file choosers. Modal dialogs are answered by a Gui.responde
 * thread started before the click that opens them, because the click does not return while a
 * dialog is open. The tests also cover the About window and the constructors that take no model or
 * an existing Mochila.
 */
package mochila.interfaz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mochila.Mochila;

/** La ventana principal y sus menus */
public class VentanaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void cierra() throws Exception {
		Gui.enEDT(() -> { for(Window w : Window.getWindows()) w.dispose(); });
	}

	private int historico(mochilaUI v) throws Exception {
		// Reads the private chart field; the history of best values grows by one entry per
		// generation.
		return ((GraficoAG) Gui.campo(v, "graficoSoluciones")).historico_mejor.size();
	}

	@Test
	public void siguienteGeneracion() throws Exception {
		mochilaUI v = Gui.ventana();
		Gui.pulsa(v, "Siguiente Generacion");
		Mochila m = v.mochila;
		assertEquals(1, m.AlgoritmoGenetico.getGeneracionActual());
		assertEquals("1", Gui.texto(v, "jTGeneracion"));
		assertEquals(Integer.toString(m.AlgoritmoGenetico.getMejorEvaluacion()), Gui.texto(v, "jTMejorResultado"));
		assertEquals(1, historico(v));
		assertEquals("50", Gui.texto(v, "jLMochilaCapacidad"));
		int ocupado = m.getEspacioOcupado();
		assertTrue(ocupado > 0);
		assertEquals(Integer.toString(ocupado), Gui.texto(v, "jLMochilaOcupado"));
		// The free-space label is capacity minus occupied space, 50 - ocupado.
		assertEquals(Integer.toString(50 - ocupado), Gui.texto(v, "jLMochilaLibre"));
	}

	@Test
	public void variasGeneracionesYReiniciar() throws Exception {
		mochilaUI v = Gui.ventana();
		Gui.escribe(v, "jTNumeroGeneraciones", "5");
		Gui.pulsa(v, "Varias Generaciones");
		assertEquals("5", Gui.texto(v, "jTGeneracion"));
		Gui.escribe(v, "jTNumeroGeneraciones", "abc");
		// An unreadable generation count resets the field to "1" and runs one generation, so the
		// total is 5+1=6, with one history entry each.
		Gui.pulsa(v, "Varias Generaciones");
		assertEquals("1", Gui.texto(v, "jTNumeroGeneraciones"));
		assertEquals(6, v.mochila.AlgoritmoGenetico.getGeneracionActual());
		assertEquals(6, historico(v));

		// Reiniciar sets the generation back to 0 and empties the history.
		Gui.pulsa(v, "Reiniciar");
		assertEquals(0, v.mochila.AlgoritmoGenetico.getGeneracionActual());
		assertEquals("0", Gui.texto(v, "jTGeneracion"));
		assertEquals(0, historico(v));
	}

	@Test
	public void botonesDeColor() throws Exception {
		mochilaUI v = Gui.ventana();
		JRadioButton estrictos = (JRadioButton) Gui.campo(v, "jRBRatiosEstrictos");
		JRadioButton normalizados = (JRadioButton) Gui.campo(v, "jRBRatiosNormalizados");
		GraficoObjetos objetos = (GraficoObjetos) Gui.campo(v, "graficoObjetos");
		GraficoMochila mochila = (GraficoMochila) Gui.campo(v, "graficoMochila");
		Gui.enEDT(() -> normalizados.doClick());
		assertTrue(normalizados.isSelected() && !estrictos.isSelected());
		// The normalized-ratio button sets mode 0 on both charts; the strict one sets mode 1.
		assertEquals(0, objetos.modo);
		assertEquals(0, mochila.modo);
		Gui.enEDT(() -> estrictos.doClick());
		assertTrue(estrictos.isSelected() && !normalizados.isSelected());
		assertEquals(1, objetos.modo);
		assertEquals(1, mochila.modo);

		// Un grafico que se pinta antes de recibir datos queda vacio
		GraficoObjetos vacio = new GraficoObjetos();
		new JPanel().add(vacio);
		vacio.setSize(10, 10);
		// The chart gets a parent and a size, then paints into an off-screen image without any
		// data; the test passes if paint returns normally.
		Gui.enEDT(() -> vacio.paint(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics()));
	}

	@Test
	public void cargarObjetos() throws Exception {
		mochilaUI v = Gui.ventana();
		Gui.pulsa(v, "Siguiente Generacion");
		File f = Gui.fichero(tmp.newFile(), "Objeto_1_n=Cobre", "Objeto_1_v=7", "Objeto_1_p=3");
		// The responder must already be running, because the click blocks while the modal file
		// chooser is open.
		Thread t = Gui.responde(Gui.elige(f));
		Gui.pulsa(v, "Cargar Objetos");
		t.join(10000);
		// The thread finishing within 10 seconds shows that every expected dialog appeared and was
		// answered.
		assertFalse(t.isAlive());
		assertEquals("[Cobre [7][ 3]]", v.mochila.getObjetos().toString());
		assertEquals(1, v.mochila.AlgoritmoGenetico.getGenesNumber());
		// Loading replaces every object, shrinks the genes to 1 and resets the generation counter
		// to 0.
		assertEquals("0", Gui.texto(v, "jTGeneracion"));

		// Sin ningun objeto legible: aviso y 100 objetos aleatorios
		f = Gui.fichero(tmp.newFile(), "Objeto_1_n=Roto", "Objeto_1_v=siete");
		// A file with no readable object brings up the chooser and then a warning, which is
		// answered OK, and 100 objects replace the list.
		t = Gui.responde(Gui.elige(f), Gui.contesta(JOptionPane.OK_OPTION));
		Gui.pulsa(v, "Cargar Objetos");
		t.join(10000);
		assertFalse(t.isAlive());
		assertEquals(100, v.mochila.getObjetos().size());
	}

	@Test
	public void guardarObjetos() throws Exception {
		mochilaUI v = Gui.ventana();
		// A name with a space checks that saving and reloading keep the name intact.
		v.mochila.addObjeto("Oro fino", 99, 1);
		File f = new File(tmp.getRoot(), "guardado");
		Thread t = Gui.responde(Gui.elige(f));
		Gui.pulsa(v, "Guardar Objetos");
		t.join(10000);
		assertFalse(t.isAlive());

		Mochila leida = new Mochila();
		// The saved file is read back as properties by a fresh model and must give the same list
		// of four objects.
		assertTrue(leida.generaObjetosParametros(Gui.propiedades(Files.readAllLines(f.toPath()).toArray(new String[0]))));
		assertEquals(v.mochila.getObjetos().toString(), leida.getObjetos().toString());
		assertEquals(4, leida.getObjetos().size());

		// Fichero existente: contestar No lo deja intacto
		byte[] antes = Files.readAllBytes(f.toPath());
		v.mochila.addObjeto("Hierro", 5, 5);
		// The existing file triggers a confirmation, and answering No leaves its bytes unchanged
		// even though Hierro was added.
		t = Gui.responde(Gui.elige(f), Gui.contesta(JOptionPane.NO_OPTION));
		Gui.pulsa(v, "Guardar Objetos");
		t.join(10000);
		assertFalse(t.isAlive());
		assertArrayEquals(antes, Files.readAllBytes(f.toPath()));
	}

	@Test
	public void acercaDe() throws Exception {
		mochilaUI v = Gui.ventana();
		Gui.pulsa(v, "Acerca de...");
		acercaUI a = Gui.ventanaVisible(acercaUI.class, "Acerca de...");
		assertNotNull(a);
		Gui.pulsa(a, "Salir");
		assertFalse(a.isVisible());
	}

	@Test
	public void constructoresDelModelo() throws Exception {
		final mochilaUI[] v = new mochilaUI[2];
		// The no-argument constructor shows the window with 100 objects and 100 genes.
		Gui.enEDT(() -> v[0] = new mochilaUI());
		assertTrue(v[0].isShowing());
		assertEquals(100, v[0].mochila.getObjetos().size());
		assertEquals(100, v[0].mochila.AlgoritmoGenetico.getGenesNumber());

		Mochila m = new Mochila(50);
		m.generaObjetosParametros(Gui.propiedades(Gui.OBJETOS));
		Gui.enEDT(() -> v[1] = new mochilaUI(m));
		// The window keeps the very Mochila it was given, the same instance.
		assertSame(m, v[1].mochila);
		assertEquals(Integer.toString(m.AlgoritmoGenetico.getMejorEvaluacion()), Gui.texto(v[1], "jTMejorResultado"));
		assertEquals(3, m.getObjetos().size());
	}
}
