/*
 * Checks the knapsack model and its genetic algorithm on small item sets written as properties
 * text. Each test builds a Mochila from that text and then checks one area: evaluation results,
 * item loading, the index orders by ratio and by value, how out-of-range parameters are handled,
 * or whether the full run reaches the optimum. Some tests replace the shared static generator
 * Genotipo.aleatorio to force every gene on. The generator is captured when each test instance is
 * created and restored after every test, so the replacement never reaches other tests.
 */
package mochila;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.Properties;
import java.util.Random;

import org.junit.After;
import org.junit.Test;

/** Las reglas del modelo sobre objetos hechos a mano */
public class ModeloTest {

	/**
	 * JUnit creates a new instance for each test method, so this holds the generator as it was
	 * before the current test replaced it.
	 */
	private final Random aleatorio = Genotipo.aleatorio;

	@After
	public void restaura() {
		Genotipo.aleatorio = aleatorio;
	}

	/**
	 * Parses newline-separated key=value text the same way a properties file would be read.
	 */
	private static Properties propiedades(String texto) throws Exception {
		Properties p = new Properties();
		p.load(new StringReader(texto));
		return p;
	}

	/* C(3,3), B(9,5), A(12,6): por ratio se visitan A, B, C */
	private static final String CBA = "Objeto_1_n=C\nObjeto_1_v=3\nObjeto_1_p=3\nObjeto_2_n=B\nObjeto_2_v=9\n"
			+ "Objeto_2_p=5\nObjeto_3_n=A\nObjeto_3_v=12\nObjeto_3_p=6\n";

	/** Un unico individuo con todos los objetos elegidos, evaluado con capacidad 10 */
	private static Mochila todosElegidos(int funEval) throws Exception {
		// An anonymous Random whose nextBoolean always answers true; the assertions below expect
		// the individual "111", with every object chosen.
		Genotipo.aleatorio = new Random() {
			public boolean nextBoolean() { return true; }
		};
		// A population of one makes the best individual the only individual; capacity 10 is below
		// the total weight 3+5+6=14.
		Mochila m = new Mochila(propiedades("TamPoblacion=1\nFunEval=" + funEval), 10);
		m.generaObjetosParametros(propiedades(CBA));
		// The reset comes after the objects are loaded, so the individual is built with three
		// genes from the forced generator.
		m.resetGA();
		return m;
	}

	@Test
	public void funcionesDeEvaluacion() throws Exception {
		// Decodificadora: A cabe, B no, C si; B sigue elegido pero no cuenta
		Mochila m = todosElegidos(AG.TipoEvaluacionDecodificadora);
		// Ratios are A 12/6=2, B 9/5=1.8 and C 3/3=1, so A is visited first with weight 6; B would
		// bring it to 11 and is skipped; C brings it to 9. The value is 12+3=15, and the gene
		// string stays "111".
		assertEquals("111", m.AlgoritmoGenetico.getMejorIndividuo());
		assertEquals(15, m.AlgoritmoGenetico.getMejorEvaluacion());
		// The representation follows gene order C, B, A, so the skipped B shows as 0: "101".
		assertEquals("101", m.AlgoritmoGenetico.getRepresentacionMejorIndividuo(m.getObjetos(), 10));
		assertEquals(9, m.getEspacioOcupado());
		// Correctora: B se borra del propio individuo
		m = todosElegidos(AG.TipoEvaluacionCorrectora);
		// The same greedy pass clears B's gene in the stored individual, so the best individual
		// itself becomes "101" with the same value of 15.
		assertEquals("101", m.AlgoritmoGenetico.getMejorIndividuo());
		assertEquals(15, m.AlgoritmoGenetico.getMejorEvaluacion());
		// Penalizadora: peso 14 sobre capacidad 10 puntua 10 - 14
		m = todosElegidos(AG.TipoEvaluacionPenalizacionRestricciones);
		assertEquals("111", m.AlgoritmoGenetico.getMejorIndividuo());
		// With all three objects the weight is 14; the score is capacity minus weight, 10-14=-4,
		// and all 14 count as occupied.
		assertEquals(-4, m.AlgoritmoGenetico.getMejorEvaluacion());
		assertEquals(14, m.getEspacioOcupado());
	}

	@Test
	public void cargaDeObjetos() throws Exception {
		Mochila m = new Mochila();
		// Renumbering the third object to 4 leaves a gap, and the expected list holds only objects
		// 1 and 2, so loading stops at the first missing index and still reports success.
		assertTrue(m.generaObjetosParametros(propiedades(CBA.replace("Objeto_3", "Objeto_4"))));
		assertEquals("[C [3][ 3], B [9][ 5]]", m.getObjetos().toString());
		assertEquals(2, m.AlgoritmoGenetico.getGenesNumber());

		// A non-numeric value on object 1 makes loading fail; the model then holds 100 objects and
		// 100 genes instead.
		assertFalse(m.generaObjetosParametros(propiedades(CBA.replace("Objeto_1_v=3", "Objeto_1_v=tres"))));
		assertEquals(100, m.getObjetos().size());
		assertEquals(100, m.AlgoritmoGenetico.getGenesNumber());
	}

	@Test
	public void ordenacionesSiguenAlListado() throws Exception {
		// P(10,10) ratio 1, Q(6,2) ratio 3, R(8,4) ratio 2
		Mochila m = new Mochila();
		m.generaObjetosParametros(propiedades("Objeto_1_n=P\nObjeto_1_v=10\nObjeto_1_p=10\nObjeto_2_n=Q\n"
				+ "Objeto_2_v=6\nObjeto_2_p=2\nObjeto_3_n=R\nObjeto_3_v=8\nObjeto_3_p=4\n"));
		// By ratio, in descending order: Q (index 1, ratio 3), R (2, ratio 2), P (0, ratio 1). By
		// value, in descending order: P 10, R 8, Q 6, giving {0,2,1}.
		assertArrayEquals(new int[] { 1, 2, 0 }, m.getVectorObjetosAux());
		assertArrayEquals(new int[] { 0, 2, 1 }, m.getVectorObjetosAuxValor());
		m.addObjeto("S", 20, 2);
		// A second object with the same name is not added, so the count below is 4, not 5.
		m.addObjeto("S", 20, 2);
		assertEquals(4, m.getObjetos().size());
		assertEquals(4, m.AlgoritmoGenetico.getMejorIndividuo().length());
		// S at index 3 has ratio 20/2=10 and value 20, so it leads both orders.
		assertArrayEquals(new int[] { 3, 1, 2, 0 }, m.getVectorObjetosAux());
		assertArrayEquals(new int[] { 3, 0, 2, 1 }, m.getVectorObjetosAuxValor());
		// Removing P shifts the indices to Q=0, R=1, S=2. By ratio that gives S, Q, R = {2,0,1};
		// by value S 20, R 8, Q 6 = {2,1,0}. The gene count and the best individual shrink with
		// the list.
		m.delObjeto(0);
		assertEquals(3, m.AlgoritmoGenetico.getGenesNumber());
		assertEquals(3, m.AlgoritmoGenetico.getMejorIndividuo().length());
		assertArrayEquals(new int[] { 2, 0, 1 }, m.getVectorObjetosAux());
		assertArrayEquals(new int[] { 2, 1, 0 }, m.getVectorObjetosAuxValor());
	}

	@Test
	public void parametrosFueraDeRangoDejanLosDefectos() throws Exception {
		// Every value here is out of range, so each setting keeps its default: FunEval 4 falls
		// back to the corrector type, tournament size 1 to 2, mutation 1.5 to 0.01333 and elitism
		// 3 to 1.
		AG ag = new AG(propiedades("TamPoblacion=0\nNumeroGenes=10000\nFunEval=4\nNumeroGeneraciones=0\n"
				+ "TamTorneo=1\nRatioMutacion=1.5\nElitismo=3\n"));
		assertEquals(100, ag.getIndividualsNumber());
		assertEquals(75, ag.getGenesNumber());
		assertEquals(AG.TipoEvaluacionCorrectora, ag.getTipoEvaluacion());
		assertEquals(1000, ag.getGenerationsNumber());
		assertEquals(2, ag.getTorneoTam());
		assertEquals(0.01333, ag.getMutationRate(), 0);
		assertEquals(1, ag.getElitism());

		// These values are accepted as given, which places 9999 individuals, 1 gene, 1 generation,
		// tournament 5, mutation 1 and elitism 2 inside the allowed ranges.
		ag = new AG(propiedades("TamPoblacion=9999\nNumeroGenes=1\nFunEval=1\nNumeroGeneraciones=1\n"
				+ "TamTorneo=5\nRatioMutacion=1\nElitismo=2\n"));
		assertEquals(9999, ag.getIndividualsNumber());
		assertEquals(1, ag.getGenesNumber());
		assertEquals(AG.TipoEvaluacionDecodificadora, ag.getTipoEvaluacion());
		assertEquals(1, ag.getGenerationsNumber());
		assertEquals(5, ag.getTorneoTam());
		assertEquals(1.0, ag.getMutationRate(), 0);
		assertEquals(2, ag.getElitism());
	}

	/** 20 objetos de peso 10 y valor 11..30 con capacidad 100: el optimo son los diez mas valiosos, 255 */
	private static Mochila veinteObjetos() throws Exception {
		StringBuilder sb = new StringBuilder();
		for(int i = 1; i <= 20; i++) {
			// Object i gets value 10+i and weight 10. Capacity 100 therefore fits ten objects, and
			// the best ten values, 21..30, sum to (21+30)*10/2=255.
			sb.append("Objeto_" + i + "_v=" + (10 + i) + "\nObjeto_" + i + "_p=10\n");
		}
		Mochila m = new Mochila(100);
		m.generaObjetosParametros(propiedades(sb.toString()));
		m.resetGA();
		return m;
	}

	@Test
	public void algoritmoMochilaAlcanzaElOptimo() throws Exception {
		Mochila m = veinteObjetos();
		m.AlgoritmoMochila();
		// The full run ends at generation 3000 rather than stopping when it reaches the optimum.
		assertEquals(3000, m.AlgoritmoGenetico.getGeneracionActual());
		assertEquals(255, m.AlgoritmoGenetico.getMejorEvaluacion());
		// Ten objects of weight 10 fill capacity 100 exactly.
		assertEquals(100, m.getEspacioOcupado());
	}

	@Test
	public void siguienteGeneracion2AlcanzaElOptimo() throws Exception {
		Mochila m = veinteObjetos();
		AG ag = m.AlgoritmoGenetico;
		// The loop stops at the first generation that reaches 255, with a limit of 3000 calls.
		// Each call receives the objects, the capacity and the ratio order.
		for(int i = 0; i < 3000 && ag.getMejorEvaluacion() < 255; i++) {
			ag.siguienteGeneracion2(m.getObjetos(), m.getCapacidad(), m.getVectorObjetosAux());
		}
		assertEquals(255, ag.getMejorEvaluacion());
	}
}
