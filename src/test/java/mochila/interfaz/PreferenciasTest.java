/*
 * Tests the Preferences windows reached from the main window's menus. The parameters window shows
 * the current model values, steps the capacity with buttons and the mouse wheel, applies and
 * range-corrects its fields on Aceptar and restores them on Cancelar. The objects window adds and
 * deletes objects while keeping the model, its list and the gene count in step. Every test starts
 * from Gui.ventana's window with capacity 50 and three objects, and all windows are disposed
 * afterwards.
 */
package mochila.interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseWheelEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import mochila.AG;

/** Las ventanas Preferencias > Parametros y Preferencias > Objetos */
public class PreferenciasTest {

	@After
	public void cierra() throws Exception {
		Gui.enEDT(() -> { for(Window w : Window.getWindows()) w.dispose(); });
	}

	/**
	 * Opens the window through the "Parametros" menu item and finds it by title among the visible
	 * windows.
	 */
	private preferenciasUI parametros(mochilaUI v) throws Exception {
		Gui.pulsa(v, "Parametros");
		return Gui.ventanaVisible(preferenciasUI.class, "Preferencias Mochila");
	}

	/** Los de Gui.ventana(): capacidad 50, poblacion 100, torneo 2, mutacion 1/100, correctora, elitismo */
	private void muestraLosValoresDeInicio(preferenciasUI p) throws Exception {
		assertEquals("50", Gui.texto(p, "jTCapacidadMochila"));
		assertEquals("100", Gui.texto(p, "jTTamPoblacion"));
		assertEquals("2", Gui.texto(p, "jTTamTorneo"));
		assertEquals("0.01", Gui.texto(p, "jTRatioMutacion"));
		// The "Reparadora" radio button is the one that corresponds to the corrector evaluation
		// type.
		assertTrue(Gui.busca(p, JRadioButton.class, "Reparadora").isSelected());
		assertTrue(Gui.busca(p, JCheckBox.class, null).isSelected());
	}

	@Test
	public void muestraLosValoresYCambiaLaCapacidad() throws Exception {
		mochilaUI v = Gui.ventana();
		preferenciasUI p = parametros(v);
		muestraLosValoresDeInicio(p);

		// Each button press moves the capacity by 1: 50 to 51, then two presses of - bring it to
		// 49.
		Gui.pulsa(p, "+");
		assertEquals("51", Gui.texto(p, "jTCapacidadMochila"));
		Gui.pulsa(p, "-");
		Gui.pulsa(p, "-");
		assertEquals("49", Gui.texto(p, "jTCapacidadMochila"));
		JTextField capacidad = (JTextField) Gui.campo(p, "jTCapacidadMochila");
		// The event's last argument, a wheel rotation of -1, raises the field from 49 to 59, ten
		// per notch.
		Gui.enEDT(() -> capacidad.dispatchEvent(new MouseWheelEvent(capacidad, MouseWheelEvent.MOUSE_WHEEL, 0, 0,
				1, 1, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
		assertEquals("59", Gui.texto(p, "jTCapacidadMochila"));

		// Los botones parten de la capacidad escrita
		Gui.escribe(p, "jTCapacidadMochila", "200");
		// The + press starts from the typed 200, not from the model's 50.
		Gui.pulsa(p, "+");
		assertEquals("201", Gui.texto(p, "jTCapacidadMochila"));
	}

	@Test
	public void aceptarAplicaYCorrigeLosValores() throws Exception {
		mochilaUI v = Gui.ventana();
		AG ag = v.mochila.AlgoritmoGenetico;
		// One generation is run first so the test can show that Aceptar resets the counter to 0.
		Gui.pulsa(v, "Siguiente Generacion");
		preferenciasUI p = parametros(v);
		Gui.escribe(p, "jTCapacidadMochila", "80");
		Gui.escribe(p, "jTTamPoblacion", "20");
		Gui.escribe(p, "jTTamTorneo", "3");
		Gui.escribe(p, "jTRatioMutacion", "0.5");
		Gui.pulsa(p, "Penalizadora");
		Gui.pulsa(p, "Aceptar");
		assertEquals(80, v.mochila.getCapacidad());
		assertEquals(20, ag.getIndividualsNumber());
		assertEquals(0, ag.getGeneracionActual());
		assertEquals(3, ag.getTorneoTam());
		assertEquals(0.5, ag.getMutationRate(), 0);
		assertEquals(AG.TipoEvaluacionPenalizacionRestricciones, ag.getTipoEvaluacion());
		// Aceptar also hides the window.
		assertFalse(p.isVisible());

		// Elitismo desmarcado, texto ilegible y valores fuera de rango
		JCheckBox elitismo = Gui.busca(p, JCheckBox.class, null);
		// Unticking the box leads to elitism 2 below, against 1 while it is ticked.
		Gui.enEDT(() -> elitismo.doClick());
		// Unreadable capacity keeps 80 and the field is rewritten with it. Population 5000 is
		// clamped to 1000, tournament 1 becomes 2, and mutation -3 becomes 0.0.
		Gui.escribe(p, "jTCapacidadMochila", "ochenta");
		Gui.escribe(p, "jTTamPoblacion", "5000");
		Gui.escribe(p, "jTTamTorneo", "1");
		Gui.escribe(p, "jTRatioMutacion", "-3");
		Gui.pulsa(p, "Aceptar");
		assertEquals(80, v.mochila.getCapacidad());
		assertEquals("80", Gui.texto(p, "jTCapacidadMochila"));
		assertEquals(1000, ag.getIndividualsNumber());
		assertEquals(2, ag.getTorneoTam());
		assertEquals(0.0, ag.getMutationRate(), 0);
		assertEquals(2, ag.getElitism());

		// Capacity 20000 is clamped to 10000, and the unreadable mutation rate leaves it at 0.0.
		Gui.escribe(p, "jTCapacidadMochila", "20000");
		Gui.escribe(p, "jTRatioMutacion", "tres");
		Gui.pulsa(p, "Aceptar");
		assertEquals(10000, v.mochila.getCapacidad());
		assertEquals(0.0, ag.getMutationRate(), 0);
	}

	@Test
	public void cancelarRestaura() throws Exception {
		mochilaUI v = Gui.ventana();
		preferenciasUI p = parametros(v);
		Gui.escribe(p, "jTCapacidadMochila", "70");
		Gui.escribe(p, "jTTamPoblacion", "30");
		Gui.escribe(p, "jTTamTorneo", "4");
		Gui.escribe(p, "jTRatioMutacion", "0.9");
		Gui.pulsa(p, "Decodificadora");
		Gui.enEDT(() -> Gui.busca(p, JCheckBox.class, null).doClick());
		Gui.pulsa(p, "Cancelar");
		// Cancelar hides the window and puts every field back to the start values, including the
		// radio button and the check box.
		assertFalse(p.isVisible());
		muestraLosValoresDeInicio(p);

		// Aceptar tras Cancelar no cambia nada
		Gui.pulsa(v, "Parametros");
		// The fields now hold the original values again, so Aceptar leaves the model exactly as it
		// started.
		Gui.pulsa(p, "Aceptar");
		assertEquals(50, v.mochila.getCapacidad());
		assertEquals(100, v.mochila.AlgoritmoGenetico.getIndividualsNumber());
		assertEquals(AG.TipoEvaluacionCorrectora, v.mochila.AlgoritmoGenetico.getTipoEvaluacion());
		assertEquals(1, v.mochila.AlgoritmoGenetico.getElitism());
	}

	@Test
	public void anadirYBorrarObjetos() throws Exception {
		mochilaUI v = Gui.ventana();
		Gui.pulsa(v, "Objetos");
		objetosUI o = Gui.ventanaVisible(objetosUI.class, "Objetos");
		JList<?> lista = Gui.busca(o, JList.class, null);
		assertEquals(3, lista.getModel().getSize());

		// The second "Cobre" has the same name as the first and is not added.
		for(int i = 0; i < 2; i++) {
			Gui.escribe(o, "jNombre", "Cobre");
			Gui.escribe(o, "jValor", "7");
			Gui.escribe(o, "jPeso", "3");
			Gui.pulsa(o, "Añadir");
		}
		Gui.escribe(o, "jNombre", "Vidrio");
		Gui.escribe(o, "jValor", "7.5");
		Gui.escribe(o, "jPeso", "3");
		// A non-integer value rejects "Vidrio", and the typed "7.5" stays in the field.
		Gui.pulsa(o, "Añadir");
		assertEquals("7.5", Gui.texto(o, "jValor"));
		assertEquals("[Oro [60][ 10], Plata [100][ 20], Bronce [120][ 30], Cobre [7][ 3]]", v.mochila.getObjetos().toString());
		assertEquals(4, lista.getModel().getSize());
		// Adding an object grows the genes and the best individual to match the object count.
		assertEquals(4, v.mochila.AlgoritmoGenetico.getGenesNumber());
		assertEquals(4, v.mochila.AlgoritmoGenetico.getMejorIndividuo().length());

		// Oro and Bronce are selected together, and one Borrar removes both.
		Gui.enEDT(() -> lista.setSelectedIndices(new int[] { 0, 2 }));
		Gui.pulsa(o, "Borrar");
		assertEquals("[Plata [100][ 20], Cobre [7][ 3]]", v.mochila.getObjetos().toString());
		assertEquals(2, lista.getModel().getSize());
		assertEquals(2, v.mochila.AlgoritmoGenetico.getMejorIndividuo().length());
		// The main window's best-result field follows the re-evaluated model after the deletion.
		assertEquals(Integer.toString(v.mochila.AlgoritmoGenetico.getMejorEvaluacion()), Gui.texto(v, "jTMejorResultado"));

		Gui.pulsa(o, "Salir");
		assertFalse(o.isVisible());
	}
}
