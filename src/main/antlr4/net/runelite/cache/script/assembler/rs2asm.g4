grammar rs2asm;

prog : NEWLINE* (header NEWLINE+)* line (NEWLINE+ line)* NEWLINE* EOF ;

header : id | int_arg_count | obj_arg_count ;

id : '.id' id_value ;
int_arg_count : '.int_arg_count' int_arg_value ;
obj_arg_count : '.obj_arg_count' obj_arg_value ;

id_value : INT ;
int_arg_value : INT ;
obj_arg_value : INT ;

line : instruction | label | switch_lookup ;
instruction : instruction_name instruction_operand? ;
label : LABEL ':' ;

instruction_name : name_string | name_opcode ;
name_string : NAME ;
name_opcode : INT ;

instruction_operand : operand_int | operand_qstring | operand_label | operand_symbol ;
operand_int : INT ;
operand_qstring : QSTRING ;
operand_label : LABEL ;
operand_symbol : NAME ;

switch_lookup : switch_key ':' switch_value ;
switch_key : INT ;
switch_value : LABEL ;

LABEL : 'LABEL' [0-9]+ ;
NAME : [a-zA-Z_] [a-zA-Z0-9_]* ;
INT : '-'? [0-9]+ ;
QSTRING : '"' (~["\\\r\n] | '\\' .)* '"' ;
NEWLINE : '\r'? '\n' ;
WS : [ \t]+ -> skip ;
