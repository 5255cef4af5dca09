package mochila;

import java.util.Properties;
import java.util.Vector;

/**
 * Holds the knapsack items, its capacity and the genetic algorithm over them. It also keeps two
 * index orderings of the items, one by value/weight ratio and one by value, which must be rebuilt
 * whenever the item list changes.
 */
public class Mochila {
	
	//
	//  atributos de clase  //////////////////////////////////////////////////
	//

	/* capacidad de la mochila con la que se evalua */
	public int capacidad=1500;
	
	/* espacio que ocupan los objetos en la mochila */
	public int espacio_ocupado=0;
	
	public int getCapacidad(){
		return capacidad;
	}
	
	public void setCapacidad( int _capacidad){
		capacidad=_capacidad;
	}

	/* numero de objetos (100 por defecto) */
	int numero_objetos=100;
	
	public AG AlgoritmoGenetico;
	
	/* Vector generico con el conjunto de objetos */
	Vector<Objeto> vector_objetos = new Vector<Objeto>();
	
	/* vector auxiliar con la ordenacion de vector_objetos segun ratio */  
	private int []vector_objetos_aux;

	/* vector auxiliar con la ordenacion de vector_objetos segun valor */
	private int []vector_objetos_aux_valor;

	/**
	 * Metodos para heuristico
	 */
	public int[] getVectorObjetosAux()
	{
		// Returns the live array, not a copy. Each recomputation replaces the array, so a
		// reference kept earlier still holds the previous order.
		return vector_objetos_aux;
	}

	public int[] getVectorObjetosAuxValor()
	{
		return vector_objetos_aux_valor;
	}

	
	
	//
	//  metodos de clase  ///////////////////////////////////////////////////
	//
	
	/**
	 * Constructores
	 */
	
	public Mochila(Properties _parametros)
	{
		// Until items are loaded, the gene count is the default item count of 100. The
		// loading methods and addObjeto later set it to the item count.
		AlgoritmoGenetico=new AG(_parametros);
		AlgoritmoGenetico.setGenesNumber(this.numero_objetos);
	}
	
	public Mochila(Properties _parametros, int _capacidad)
	{
		capacidad = _capacidad;
		AlgoritmoGenetico=new AG(_parametros);
		AlgoritmoGenetico.setGenesNumber(this.numero_objetos);
	}

	public Mochila() {
		AlgoritmoGenetico=new AG(this.numero_objetos);
	}

	public Mochila(int _capacidad)
	{
		capacidad = _capacidad;
		AlgoritmoGenetico=new AG(this.numero_objetos);
	}
	
	
	public void AlgoritmoMochila ()
	{
		// One evaluation comes before the first generation, and each of the 3000 generations is
		// followed by its own evaluation. The population is therefore always evaluated after it
		// changes.
		AlgoritmoGenetico.evaluaPoblacion(vector_objetos, capacidad, vector_objetos_aux);
		for (int i=0; i<3000 ; i++){
			AlgoritmoGenetico.siguienteGeneracion(vector_objetos, capacidad, vector_objetos_aux);
			AlgoritmoGenetico.evaluaPoblacion(vector_objetos, capacidad, vector_objetos_aux);
		}
	}
	
	
	// Permite avanzar una generacion desde la exterior de la clase //
	public void siguienteGeneracion(){
		// Evaluation follows the step so that results read afterwards refer to the new population.
		AlgoritmoGenetico.siguienteGeneracion(vector_objetos, capacidad, vector_objetos_aux);
		AlgoritmoGenetico.evaluaPoblacion(vector_objetos, capacidad, vector_objetos_aux);
	}
	
	
	public int getEspacioOcupado( ){
		return (AlgoritmoGenetico.calculaEspacioOcupado(vector_objetos, capacidad));
	}
	
	// Permite obtener el vector de objetos //
	public Vector getObjetos ( ){
		return (vector_objetos);
	}
	
	
	/******************************************************************* 

	 [ METODO generaObjetosAleatorios ] 

	 Inicializacion de vector_objetos. 
	 Se generan aleatoriamente los genes:
	 - peso del objeto entero en el rango [1,100] 
	 - valor del objeto entero en el rango [1,100]

	 *******************************************************************/

	public void generaObjetosAleatorios ( ) 
	{
		String plantilla_nombre = "Objeto_";
		
		// Reservar memoria
		vector_objetos= new Vector<Objeto>();
		
		// Actualiza el numero de genes
		AlgoritmoGenetico.setGenesNumber(0);
		
		// Rellenar the genes
		for(int i=0 ; i < 100 ; i++)
		{
			// Math.random() lies in [0,1), so floor(x*100)+1 gives an integer from 1 to 100.
			// Arguments are name, value, weight, and the weight is never zero here.
			Objeto objeto_mochila = new Objeto( plantilla_nombre+Integer.toString(i),
					(int)Math.floor(Math.random()*100)+1, // valor
					(int)Math.floor(Math.random()*100)+1); // peso
			
			// Insertar objeto en vector_objetos
			vector_objetos.add(objeto_mochila);
			// The gene count grows by one per item, so after the loop it equals the 100 items
			// generated.
			AlgoritmoGenetico.setGenesNumber(AlgoritmoGenetico.getGenesNumber()+1);
		}

		// The restart runs only after the gene count matches the item list.
		resetGA();

		// Aplicar heuristico
		calcula_ratios_orden();
		calcula_ratios_valor();
	}


	/*******************************************************************

	[ METODO generaObjetosParametros ]

	Inicializacion del vector de objetos de la mochila a partir del
	objeto Properties; si existe.

	*******************************************************************/

	public boolean generaObjetosParametros ( Properties listado_objetos ) 
	{
		String plantilla_nombre = "Objeto_";
		int total_objetos_leidos=0;

		vector_objetos=new Vector<Objeto>();

		// Rellenar vector de objetos desde Properties
		boolean flag_continua=true;
		// Items are read as Objeto_1, Objeto_2, ... with keys ending in _n (name), _v (value) and
		// _p (weight). Reading stops at the first index whose value or weight is missing or not an
		// integer, so a gap in the numbering ends the list. A missing name alone does not stop it.
		for(int i=1 ; flag_continua ; i++)
		{
			String plantilla_objeto_actual=plantilla_nombre+Integer.toString(i);
			
			try{
				// Leer informacion propiedad actual
				String nombre_objeto = listado_objetos.getProperty(plantilla_objeto_actual+"_n");
				int valor_objeto = Integer.parseInt((listado_objetos.getProperty(plantilla_objeto_actual+"_v")));
				int peso_objeto = Integer.parseInt((listado_objetos.getProperty(plantilla_objeto_actual+"_p")));

				Objeto objeto_mochila = new Objeto(nombre_objeto, valor_objeto, peso_objeto);

				// Aniadir objeto en el vector de objetos
				vector_objetos.add(objeto_mochila);
				// Aumentar numero de genes
				AlgoritmoGenetico.setGenesNumber(vector_objetos.size());
			}
			catch(Exception e)
			{
				// No hay mas objetos que leer
				total_objetos_leidos=i-1;
				// i-1 counts the items read. If Objeto_1 to Objeto_5 parse and Objeto_6 fails, the
				// total is 5.
				flag_continua=false;
			}
		}

		// Comprobar si se leyeron objetos
		if( total_objetos_leidos == 0 ){
			// No habia objetos; generar de forma aleatoria
			generaObjetosAleatorios();
			// With no readable items, 100 random items are generated instead, and false tells the
			// caller the Properties were not used.
			return false;
		}

		// Aplicar heuristico
		calcula_ratios_orden();
		calcula_ratios_valor();

		// The item count is stored here, and Simulacion uses it in output file names and plot
		// titles.
		numero_objetos=total_objetos_leidos;

		return true;
	}


	/*******************************************************************

	[ METODO addObjeto ]
	Aniadir un nuevo objeto a la mochila, segun los datos 
	proporcionado por el usuario.

	******************************************************************

	 @param String _nombre: nombre del objeto
	 @param int _valor: valor del objeto
	 @param int _peso: peso del objeto

	 *******************************************************************/

	 public void addObjeto ( String _nombre, int _valor, int _peso )
	 {
		 // Primero buscamos si ya existe un objeto igual
		 int existe_flag=-1;

		 Objeto obj = new Objeto(_nombre, _valor, _peso);    
		 // Items equal in name, value and weight count as duplicates and are not added. In that
		 // case the gene count stays unchanged.
		 for (int i=0; i<vector_objetos.size() && existe_flag==-1 ; i++){
			 if ( vector_objetos.elementAt(i).equals(obj) ){
				 existe_flag=1;
			 }
		 }

		 if(existe_flag==-1){
			 // Aniadir objeto en el vector de objetos
			 vector_objetos.add(obj);

			 // Igualar el numero de genes al de objetos (en una mochila nueva aun vale 100)
			 AlgoritmoGenetico.setGenesNumber(vector_objetos.size());

			 resetGA();
		 }

		 // Actualizar ratios
		 calcula_ratios_orden();
		 calcula_ratios_valor();

	 }



	 /*******************************************************************

	  [ METODO delObjeto ]
	  Eliminar el objeto de la mochila conforme al indice proporcionado

	 *******************************************************************/

	 public void delObjeto ( int indice )
	 {
		 // An index outside the vector throws before the gene count or the population is touched.
		 vector_objetos.remove(indice); 
		 
		 // Decrementar contador de objetos en AG
		 int total_genes = AlgoritmoGenetico.getGenesNumber();
		 AlgoritmoGenetico.setGenesNumber(total_genes-1);
		 
		 // resetGA also rebuilds both orderings, so they match the shortened list.
		 resetGA();
	 }


	 /*******************************************************************

	  [ METODO delTodosObjetos ]
	  Eliminar todos los objetos de la mochila

	 *******************************************************************/
	 
	 public void delTodosObjetos ( )
	 {
		 vector_objetos.removeAllElements();
		 AlgoritmoGenetico.setGenesNumber(0);
		 AlgoritmoGenetico.setGenerationsNumber(0);
	 }
	 

	 /*******************************************************************

	  [ METODO resetGA ]

	  Metodo auxiliar para reiniciar el Standard GA

	 *******************************************************************/

	 public void resetGA()
	 {
		// resetear GA
		AlgoritmoGenetico.generaSolucionesIniciales();

		// calcula ratios
		calcula_ratios_orden();
		// The orderings are rebuilt before the evaluation below because vector_objetos_aux is
		// passed to it and must index the current item list.
		calcula_ratios_valor();

		// reevaluar poblacion actual
		AlgoritmoGenetico.evaluaPoblacion(vector_objetos,capacidad,vector_objetos_aux);
	 }
	  
	 
	 /*******************************************************************

	 [ METODO calcula_ratios_orden ]

	 Metodo auxiliar para calcula los ratios de cada objeto, y ordenar
	 el arreglo de indices en base a ellos.
	 vector_objetos_aux guarda la informacion de indices de objetos 
	 ordenados de acuerdo a su ratio valor/peso.

	 *******************************************************************/

	 public void calcula_ratios_orden()
	 {
		 // Reservar vector
		 vector_objetos_aux=new int[vector_objetos.size()];
		 // Inicializar valores por defecto
		 for(int i=0 ; i<vector_objetos_aux.length ; i++)
		 {
			 // The identity order is the starting point; positions are then swapped pairwise.
			 vector_objetos_aux[i]=i;            
		 }

		 // Ordenar array
		 int indice_aux=0;
		 double ratio_i, ratio_j;
		 // Exchange sort into descending value/weight ratio, O(n²) in the item count. For example,
		 // value 50/weight 25 (2.0) ends before value 30/weight 20 (1.5). Equal ratios keep no
		 // guaranteed order. A zero weight gives an infinite ratio that sorts first, while 0/0
		 // gives NaN, which never triggers a swap.
		 for(int i=0 ; i<vector_objetos_aux.length ; i++)
		 {
			 for(int j=(i+1) ; j<vector_objetos_aux.length ; j++)
			 {
				 // The division is done in double, so value 3 over weight 2 gives 1.5 rather than
				 // 1.
				 ratio_i = (double) vector_objetos.get(vector_objetos_aux[i]).valor / (double) vector_objetos.get(vector_objetos_aux[i]).peso;
				 ratio_j = (double) vector_objetos.get(vector_objetos_aux[j]).valor / (double) vector_objetos.get(vector_objetos_aux[j]).peso;
				 if( ratio_j > ratio_i )
				 {
					// SWAP posiciones i<->j
					indice_aux=vector_objetos_aux[i];
					vector_objetos_aux[i]=vector_objetos_aux[j];
					vector_objetos_aux[j]=indice_aux;
				 }
			 } 
		 }
	 }
	 
	 
	 /*******************************************************************

	 [ METODO calcula_ratios_valor ]

	 Metodo auxiliar para ordenar el arreglo de indices en base al
	 valor de cada objeto.
	 vector_objetos_aux_valor guarda la informacion de indices de objetos 
	 ordenados de acuerdo a su valor.

	 *******************************************************************/

	 public void calcula_ratios_valor()
	 {
		 // Reservar vector
		 vector_objetos_aux_valor=new int[vector_objetos.size()];
		 // Inicializar valores por defecto
		 for(int i=0 ; i<vector_objetos_aux.length ; i++)
		 {
			 // The loop bound uses vector_objetos_aux, so calcula_ratios_orden must run first on
			 // the same item list. Every caller here calls them in that order.
			 vector_objetos_aux_valor[i]=i;            
		 }

		 // Ordenar array
		 int indice_aux=0;
		 int valor_a, valor_b;
		 // Same exchange sort, descending by value alone; ties keep no guaranteed order.
		 for(int i=0 ; i<vector_objetos_aux_valor.length ; i++)
		 {
			 for(int j=(i+1) ; j<vector_objetos_aux_valor.length ; j++)
			 {
				 valor_a=vector_objetos.get(vector_objetos_aux_valor[i]).valor;
				 valor_b=vector_objetos.get(vector_objetos_aux_valor[j]).valor;
				 if( valor_b > valor_a )
				 {
					 // SWAP posiciones i<->j
					 indice_aux=vector_objetos_aux_valor[i];
					 vector_objetos_aux_valor[i]=vector_objetos_aux_valor[j];
					 vector_objetos_aux_valor[j]=indice_aux;
				 }
			 } 
		 }
	 }
 
}
