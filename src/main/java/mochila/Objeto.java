package mochila;

/**
 * A knapsack item made of name, value and weight, passed to the constructor in that order.
 */
public class Objeto {

   String nombre;
   int valor;
   int peso;
   
   //
   // Constructores
   //
   Objeto ( ) { 
   }
   Objeto (String _nombre, int _valor, int _peso ) { 
      nombre=_nombre;
      valor=_valor;
      peso=_peso; 
   }

   //
   // representacion textual del objeto
   //
   public String toString ( ) { 
      // Example: name Objeto_3, value 40, weight 12 prints "Objeto_3 [40][ 12]".
      return nombre +" [" +valor + "][ " + peso +"]";
   }

   // retorna el peso del objeto //
   public int getPeso ( ) {
      return peso;
   }
   
   // retorna el valor del objeto //
   public int getValor ( ) {
      return valor;
   }

   // retorna el nombre del objeto //
   public String getNombre ( ) {
      return nombre;
   }
	
   // compara dos objetos //
   public boolean equals ( Objeto _objeto ){ 
      // Matches only when name, value and weight are all equal. A null name on this side throws
      // NullPointerException.
      if( this.nombre.equals( _objeto.nombre )
            &&this.valor== _objeto.valor
            && this.peso==_objeto.peso ) return true;
      return false;
   }

}
