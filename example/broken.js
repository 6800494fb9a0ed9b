var n = 08;
var = ;
